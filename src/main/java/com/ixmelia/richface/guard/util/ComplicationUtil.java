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

/**
 * Factory that maps a complication type to its drawable component.
 */
public class ComplicationUtil {

    /**
     * Get the complication component drawn on the canvas
     */
    public static Component createComplicationComponent(Context mContext, ComplicationType type, Position pos, ComplicationPosition position) {
        Component component = null;

        switch (type){
            case EXTERNAL:
                component = new ExternalComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case HEART_RATE:
                component = new HeartRateComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(mContext, position);
                component.initComponent(pos);
                break;
            case DATE:
                component = new DateComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case DIGITAL_TIME:
                component = new HourDigitalComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case WEATHER:
                component = new WeatherComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(mContext, position);
                component.initComponent(pos);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case WATCH_PHONE_BATTERY:
                component = new WatchAndPhoneBatteryComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_STEPS:
                component = new StepsComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(mContext, position);
                component.initComponent(pos);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_BIKING:
                component = new BikingComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case FIT_STATS:
                component = new StatsComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case STOPWATCH:
                component = new StopwatchComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(mContext,  position);
                component.initComponent(pos);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(mContext,  position);
                component.initComponent(pos);
                break;
        }
        return component;
    }
}
