/*
 * Maps a ComplicationType to a newly built complication component. Each handled type constructs
 * its Component subclass with the context and the complication position. It then calls
 * initComponent with the drawing position before returning the component, so callers get one that
 * is already initialized. A type without a case yields null.
 */
package com.ixmelia.richface.guard.util;

import android.content.Context;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.ui.component.base.Component;
import com.ixmelia.richface.guard.ui.component.complication.BikingComponent;
import com.ixmelia.richface.guard.ui.component.complication.BuiltInStepsComponent;
import com.ixmelia.richface.guard.ui.component.complication.CaloriesComponent;
import com.ixmelia.richface.guard.ui.component.complication.CoffeeCounterComponent;
import com.ixmelia.richface.guard.ui.component.complication.DateComponent;
import com.ixmelia.richface.guard.ui.component.complication.DistanceComponent;
import com.ixmelia.richface.guard.ui.component.complication.ExternalComponent;
import com.ixmelia.richface.guard.ui.component.complication.HeartRateComponent;
import com.ixmelia.richface.guard.ui.component.complication.HourDigitalComponent;
import com.ixmelia.richface.guard.ui.component.complication.PhoneBatteryComponent;
import com.ixmelia.richface.guard.ui.component.complication.RunningComponent;
import com.ixmelia.richface.guard.ui.component.complication.StatsComponent;
import com.ixmelia.richface.guard.ui.component.complication.StepsComponent;
import com.ixmelia.richface.guard.ui.component.complication.StopwatchComponent;
import com.ixmelia.richface.guard.ui.component.complication.WalkingComponent;
import com.ixmelia.richface.guard.ui.component.complication.WatchAndPhoneBatteryComponent;
import com.ixmelia.richface.guard.ui.component.complication.WatchBatteryComponent;
import com.ixmelia.richface.guard.ui.component.complication.WaterCounterComponent;
import com.ixmelia.richface.guard.ui.component.complication.WeatherComponent;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

public class ComplicationUtil {

    /**
     * Get the complication component drawn on the canvas
     */
    public static Component createComplicationComponent(Context context, ComplicationType type, Position pos, ComplicationPosition position) {
        // Stays null when the type matches no case, so callers must be ready for a null return.
        Component component = null;

        // A null type throws NullPointerException here, before any component is created.
        switch (type){
            case EXTERNAL:
                component = new ExternalComponent(context,  position);
                // The drawing position goes to initComponent rather than the constructor, which
                // only takes the ComplicationPosition. Every branch keeps this
                // construct-then-initialize order.
                component.initComponent(pos);
                break;
            case HEART_RATE:
                component = new HeartRateComponent(context,  position);
                component.initComponent(pos);
                break;
            // BUILT_IN_STEPS builds BuiltInStepsComponent, a different class from the
            // StepsComponent that FIT_STEPS builds further down.
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, position);
                component.initComponent(pos);
                break;
            case DATE:
                component = new DateComponent(context,  position);
                component.initComponent(pos);
                break;
            case DIGITAL_TIME:
                component = new HourDigitalComponent(context,  position);
                component.initComponent(pos);
                break;
            case WEATHER:
                component = new WeatherComponent(context,  position);
                component.initComponent(pos);
                break;
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(context, position);
                component.initComponent(pos);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context,  position);
                component.initComponent(pos);
                break;
            // WATCH_PHONE_BATTERY has its own component class rather than combining the
            // WATCH_BATTERY and PHONE_BATTERY components.
            case WATCH_PHONE_BATTERY:
                component = new WatchAndPhoneBatteryComponent(context,  position);
                component.initComponent(pos);
                break;
            // The FIT_ types each map to their own class: steps, distance, calories, walking,
            // running, biking and stats.
            case FIT_STEPS:
                component = new StepsComponent(context,  position);
                component.initComponent(pos);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, position);
                component.initComponent(pos);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context,  position);
                component.initComponent(pos);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context,  position);
                component.initComponent(pos);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context,  position);
                component.initComponent(pos);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context,  position);
                component.initComponent(pos);
                break;
            case FIT_STATS:
                component = new StatsComponent(context,  position);
                component.initComponent(pos);
                break;
            // STOPWATCH and the two counter types follow the same pattern of constructing with
            // context and position, then initializing with pos.
            case STOPWATCH:
                component = new StopwatchComponent(context,  position);
                component.initComponent(pos);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context,  position);
                component.initComponent(pos);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(context,  position);
                component.initComponent(pos);
                // A new ComplicationType needs a case here that constructs and initializes its
                // component. Without one, that type returns null.
                break;
        }
        return component;
    }
}
