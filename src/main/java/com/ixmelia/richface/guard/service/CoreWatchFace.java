/*
 * Draws a watch face whose layout is chosen from view options held in the ConfigData singleton,
 * and turns taps into view changes, stopwatch control, complication actions and colour changes.
 * The constructor builds every component, onCreateComponents registers them through addComponent,
 * and onInitComponents lays out tap rectangles once the base class has set WatchModel's scale. On
 * each frame onDraw reads ConfigData to decide which named components draw and in what order,
 * separately for ambient and interactive mode. onTapCommand matches a tap against tapPositions and
 * calls helpers that mostly write a new option into ConfigData, so the next onDraw shows the new
 * view. State shared between calls lives in ConfigData, the stopwatch flag and the two lists.
 */
package com.ixmelia.richface.guard.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.guard.activity.BodySensorPermissionActivity;
import com.ixmelia.richface.guard.activity.StepsPermissionActivity;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.ActivityViewComponent;
import com.ixmelia.richface.guard.ui.component.BackComponent;
import com.ixmelia.richface.guard.ui.component.BackgroundComponent;
import com.ixmelia.richface.guard.ui.component.ForecastChartComponent;
import com.ixmelia.richface.guard.ui.component.HourAnalogComponent;
import com.ixmelia.richface.guard.ui.component.LockerComponent;
import com.ixmelia.richface.guard.ui.component.TotalViewComponent;
import com.ixmelia.richface.guard.ui.component.base.Component;
import com.ixmelia.richface.guard.ui.component.complication.AdditionalImagesComponent;
import com.ixmelia.richface.guard.ui.component.complication.BikingComponent;
import com.ixmelia.richface.guard.ui.component.complication.CaloriesComponent;
import com.ixmelia.richface.guard.ui.component.complication.ComplicationComponent;
import com.ixmelia.richface.guard.ui.component.complication.DateComponent;
import com.ixmelia.richface.guard.ui.component.complication.DistanceComponent;
import com.ixmelia.richface.guard.ui.component.complication.HourDigitalComponent;
import com.ixmelia.richface.guard.ui.component.complication.PhoneBatteryComponent;
import com.ixmelia.richface.guard.ui.component.complication.RunningComponent;
import com.ixmelia.richface.guard.ui.component.complication.StepsComponent;
import com.ixmelia.richface.guard.ui.component.complication.StopwatchComponent;
import com.ixmelia.richface.guard.ui.component.complication.WalkingComponent;
import com.ixmelia.richface.guard.ui.component.complication.WatchBatteryComponent;
import com.ixmelia.richface.guard.ui.component.complication.WeatherComponent;
import com.ixmelia.richface.guard.util.ColorPalletUtil;
import com.ixmelia.richface.guard.util.RectBuilder;
import com.ixmelia.richface.guard.util.TapPosition;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.util.Sender;

import java.util.ArrayList;
import java.util.List;

public class CoreWatchFace extends WatchFace {
    private static final String TAG = "CoreWatchFace";
    /**
     * True after a STOPWATCH tap has started the stopwatch; it starts false, flips on each
     * STOPWATCH tap in CLOCK view, and resetStopwatch forces it back to false so the next
     * STOPWATCH tap plays again.
     */
    private boolean isStartedStopwatch;

    /**
     * getComponents hands this list to the base class, findComponentByPosition scans it for
     * complications, and onDestroy clears it; nothing in this class adds to it except through
     * addComponent.
     */
    List<Component> components = new ArrayList<>();

    /**
     * Filled once, in a fixed order, by onInitComponents; onTapCommand walks it in that order, so
     * when rects overlap the earlier entry acts first, for example CENTER before BACK for a tap at
     * the middle.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    /**
     * Components are kept in named fields so onDraw can draw a chosen subset in a chosen order for
     * each view instead of walking the whole list.
     */
    LockerComponent lockerComponent;
    BackgroundComponent backgroundComponent;
    HourAnalogComponent hourComponent;
    HourDigitalComponent hourDigitalComponent;
    ForecastChartComponent forecastComponent;
    ActivityViewComponent activityViewComponent;
    TotalViewComponent totalViewComponent;
    AdditionalImagesComponent additionalImagesComponent;
    DateComponent dateComponent;
    PhoneBatteryComponent phoneBatteryComponent;
    WatchBatteryComponent watchBatteryComponent;
    StopwatchComponent stopwatchComponent;
    WeatherComponent weatherComponent;

    StepsComponent stepsComponent;
    WalkingComponent walkingComponent;
    RunningComponent runningComponent;
    BikingComponent bikingComponent;
    DistanceComponent distanceComponent;
    CaloriesComponent caloriesComponent;
    BackComponent backComponent;

    /**
     * One complication per ComplicationPosition; they are drawn only in MENU view and reached from
     * a tap through findComponentByPosition.
     */
    ComplicationComponent rightComplication;
    ComplicationComponent topComplication;
    ComplicationComponent leftComplication;
    ComplicationComponent bottomComplication;

    /**
     * Every component exists from construction on, so onCreateComponents only registers them and
     * the draw and tap paths can call them by field.
     */
    public CoreWatchFace() {
        lockerComponent = new LockerComponent(this);
        backgroundComponent = new BackgroundComponent(this);
        hourComponent = new HourAnalogComponent(this);
        hourDigitalComponent = new HourDigitalComponent(this, null);
        forecastComponent = new ForecastChartComponent(this);
        activityViewComponent = new ActivityViewComponent(this);
        totalViewComponent = new TotalViewComponent(this);
        additionalImagesComponent = new AdditionalImagesComponent(this);
        dateComponent = new DateComponent(this, null);
        phoneBatteryComponent = new PhoneBatteryComponent(this, null);
        watchBatteryComponent = new WatchBatteryComponent(this, null);
        stopwatchComponent = new StopwatchComponent(this, null);
        weatherComponent = new WeatherComponent(this, null);
        stepsComponent = new StepsComponent(this, null);
        walkingComponent = new WalkingComponent(this, null);
        runningComponent = new RunningComponent(this, null);
        bikingComponent = new BikingComponent(this, null);
        distanceComponent = new DistanceComponent(this, null);
        caloriesComponent = new CaloriesComponent(this, null);
        backComponent = new BackComponent(this);

        // The position given here is what findComponentByPosition compares against when routing a
        // MENU tap to a complication.
        rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
        topComplication = new ComplicationComponent(this, ComplicationPosition.TOP);
        leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);
        bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);
    }

    /**
     * Registers all 24 components built in the constructor, each once. onDraw calls draw on named
     * fields directly, so this order does not decide paint order; it decides the order
     * findComponentByPosition searches.
     */
    @Override
    protected void onCreateComponents() {
        addComponent(backComponent);
        addComponent(backgroundComponent);
        addComponent(weatherComponent);
        addComponent(stopwatchComponent);
        addComponent(topComplication);
        addComponent(rightComplication);
        addComponent(leftComplication);
        addComponent(bottomComplication);
        addComponent(watchBatteryComponent);
        addComponent(phoneBatteryComponent);
        addComponent(dateComponent);
        addComponent(stepsComponent);
        addComponent(walkingComponent);
        addComponent(runningComponent);
        addComponent(caloriesComponent);
        addComponent(bikingComponent);
        addComponent(distanceComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(additionalImagesComponent);
        addComponent(hourDigitalComponent);
        addComponent(hourComponent);
    }

    /**
     * Each TapPosition is built around a point on a 480-wide design grid and scaled by
     * WatchModel's scale factor. The center point (240, 240) marks the middle of that grid. The
     * second argument is the positionId that onTapCommand switches on. The base init has to run
     * first, as it gives WatchModel its scale.
     */
    @Override
    public void onInitComponents() {
        super.onInitComponents();

        // center
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), TapPosition.CENTER));

        // top
        tapPositions.add(new TapPosition(RectBuilder.createRect(137, 133, WatchModel.get().getScale()), TapPosition.TOP));
        // weather
        tapPositions.add(new TapPosition(RectBuilder.createRect(129, 232, WatchModel.get().getScale()), TapPosition.WEATHER));
        // right
        tapPositions.add(new TapPosition(RectBuilder.createRect(320, 133, WatchModel.get().getScale()), TapPosition.RIGHT));
        // bottom
        tapPositions.add(new TapPosition(RectBuilder.createRect(302, 298, WatchModel.get().getScale()), TapPosition.BOTTOM));
        // left
        tapPositions.add(new TapPosition(RectBuilder.createRect(142, 312, WatchModel.get().getScale()), TapPosition.LEFT));

        // locker
        tapPositions.add(new TapPosition(RectBuilder.createRect(415, 175, WatchModel.get().getScale()), TapPosition.LOCKER));

        // back
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), TapPosition.BACK));
        // menu
        tapPositions.add(new TapPosition(RectBuilder.createRect(326, 224, WatchModel.get().getScale()), TapPosition.MENU));
        // previous / next bottom view
        tapPositions.add(new TapPosition(RectBuilder.createRect(126, 390, WatchModel.get().getScale()), TapPosition.PREV));
        // PREV and NEXT sit mirrored at the same height, 390. They cycle the bottom sub-view.
        tapPositions.add(new TapPosition(RectBuilder.createRect(318, 390, WatchModel.get().getScale()), TapPosition.NEXT));
        // previous / next top view
        tapPositions.add(new TapPosition(RectBuilder.createRect(126, 76, WatchModel.get().getScale()), TapPosition.PREV_TOP));
        // PREV_TOP and NEXT_TOP use the same x values, 126 and 318, at y 76. They cycle the top sub-view.
        tapPositions.add(new TapPosition(RectBuilder.createRect(318, 76, WatchModel.get().getScale()), TapPosition.NEXT_TOP));
        // stopwatch
        tapPositions.add(new TapPosition(RectBuilder.createRect(234, 332, WatchModel.get().getScale()), TapPosition.STOPWATCH));
        // open top activity view
        tapPositions.add(new TapPosition(RectBuilder.createRect(256, 109, WatchModel.get().getScale()), TapPosition.CLOCK_FIT));
        // exit
        tapPositions.add(new TapPosition(RectBuilder.createRect(124, 328, WatchModel.get().getScale()), TapPosition.EXIT));
    }

    /**
     * onDraw API - draw call for both ambient mode & interactive mode
     *
     * @param canvas             canvas to draw
     * @param canvasDrawPosition canvas size
     * @param ambient            if in ambient mode
     */
    @Override
    protected void onDraw(Canvas canvas, Rect canvasDrawPosition, boolean ambient) {
        // Picks the fill under everything else. With fullAmbient on, ambient uses
        // backgroundAmbientColor and interactive uses backgroundColor. With fullAmbient off,
        // interactive still uses backgroundColor but ambient falls to the else branch: for example
        // fullAmbient false and ambient true makes the first test false, so the screen is filled
        // black.
        if (ConfigData.get().fullAmbient || !ambient) {
            if (ambient) {
                canvas.drawColor(ConfigData.get().backgroundAmbientColor);
            } else {
                canvas.drawColor(ConfigData.get().backgroundColor);
            }
        } else {
            canvas.drawColor(Color.BLACK);
        }

        // In interactive mode the main viewOption picks the layout. A value with no case here,
        // such as DATE, which is only used as a top sub-view, leaves nothing but the fill on
        // screen.
        if (!ambient) {
            switch (ConfigData.get().viewOption) {
                // Later draws paint over earlier ones, so the background comes first and
                // hourComponent comes last, above every other CLOCK element. The top and bottom
                // slots are filled by whichever component the sub-view options name.
                case CLOCK: {
                    backgroundComponent.draw(canvas, isAmbient());

                    watchBatteryComponent.draw(canvas, isAmbient());
                    phoneBatteryComponent.draw(canvas, isAmbient());

                    showTopComponent(canvas);
                    lockerComponent.draw(canvas, isAmbient());
                    weatherComponent.draw(canvas, isAmbient());

                    additionalImagesComponent.draw(canvas, isAmbient());

                    showBottomComponent(canvas);

                    hourComponent.draw(canvas, isAmbient());
                    break;
                }
                // Only the four complications are shown here, which matches onTapCommand: LEFT,
                // TOP, RIGHT and BOTTOM taps act only while viewOption is MENU.
                case MENU: {
                    backgroundComponent.draw(canvas, isAmbient());

                    topComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    leftComplication.draw(canvas, isAmbient());
                    bottomComplication.draw(canvas, isAmbient());

                    break;
                }
                case FORECAST: {
                    backgroundComponent.draw(canvas, isAmbient());
                    forecastComponent.draw(canvas, isAmbient());
                    break;
                }
                // The three summary views make the same calls, so any difference between them on
                // screen comes from state the components read, not from this switch.
                case TODAY_VIEW:
                case MONTH_VIEW:
                case WEEK_VIEW: {
                    backgroundComponent.draw(canvas, isAmbient());
                    backComponent.draw(canvas, isAmbient());
                    totalViewComponent.draw(canvas, isAmbient());
                    break;
                }
                // backComponent is drawn in these views and the summary views but not in FORECAST
                // or MENU. This matches the tap handling: EXIT brings these views back to CLOCK,
                // while BACK does so for FORECAST and MENU.
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE: {
                    backgroundComponent.draw(canvas, isAmbient());
                    backComponent.draw(canvas, isAmbient());
                    activityViewComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;
                }
            }
        } else {
            // Ambient layers add up. Premium adds background, both batteries and the locker,
            // fullAmbient adds weather and images, and the digital hour, date and hour components
            // are drawn in every ambient frame. A non-premium face with fullAmbient off therefore
            // shows a black fill with just those last three.
            if (ConfigData.get().isPremium()) {
                backgroundComponent.draw(canvas, isAmbient());
                watchBatteryComponent.draw(canvas, isAmbient());
                phoneBatteryComponent.draw(canvas, isAmbient());
                lockerComponent.draw(canvas, isAmbient());
            }

            if (ConfigData.get().fullAmbient) {
                weatherComponent.draw(canvas, isAmbient());
                additionalImagesComponent.draw(canvas, isAmbient());
            }
            hourDigitalComponent.draw(canvas, isAmbient());
            dateComponent.draw(canvas, isAmbient());
            hourComponent.draw(canvas, isAmbient());
        }
    }

    /**
     * onTapCommand API - notify tap action to WatchFace Service
     *
     * @param tapType type of tap
     * @param x       x position of user interaction
     * @param y       y of user interaction
     */
    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {

        // TAP_TYPE_TAP is a completed single tap
        if (tapType == TAP_TYPE_TAP) {
            Log.d(TAG, "Tap X: " + x + ", " + "Tap Y:" + y);

            for (TapPosition tapPosition : tapPositions) {
                // Every registered position is checked, so one tap can trigger more than one
                // action when rects overlap. The CENTER rect and the BACK rect are
                // built from the same point, so a center tap reaches both cases; the return in the
                // back case ends the loop early only in FORECAST and MENU.
                if (tapPosition.isTouched(x, y) && (!ConfigData.get().locked
                        || TapPosition.LOCKER == tapPosition.positionId) && ConfigData.get().isPremium()) {
                    // The guard above lets a tap act only when isPremium holds, and while locked
                    // only the LOCKER rect gets through. Each case then checks viewOption itself,
                    // so a rect does nothing in views where its area belongs to another layout;
                    // for example the MENU rect only opens the menu from CLOCK.
                    switch (tapPosition.positionId) {
                        // In MENU view a LEFT hit returns after running the complication action,
                        // so no later entry in tapPositions is checked for this tap. TOP, RIGHT
                        // and BOTTOM break instead and let the loop go on.
                        case TapPosition.LEFT: {
                            Log.d(TAG, "onTapCommand: LEFT");
                            if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.LEFT);
                                return;
                            }
                            break;
                        }
                        case TapPosition.BOTTOM: {
                            Log.d(TAG, "onTapCommand: BOTTOM");
                            if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.BOTTOM);
                            }
                            break;
                        }
                        case TapPosition.RIGHT: {
                            Log.d(TAG, "onTapCommand: RIGHT");
                            if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.RIGHT);
                            }
                            break;
                        }
                        case TapPosition.TOP: {
                            Log.d(TAG, "onTapCommand: TOP");
                            if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.TOP);
                            }
                            break;
                        }
                        // Cycles the summary views TODAY_VIEW, WEEK_VIEW, MONTH_VIEW and back to
                        // TODAY_VIEW, or in CLOCK with colorOnTap picks a new palette. Each branch
                        // rereads viewOption just written by the branch before it, so every break
                        // matters: without them a TODAY_VIEW tap would step to WEEK_VIEW, then
                        // MONTH_VIEW, then back to TODAY_VIEW. For example, with WEEK_VIEW
                        // showing, a centre tap sets MONTH_VIEW, and the BACK entry later in the
                        // loop sees MONTH_VIEW and does nothing.
                        case TapPosition.CENTER: {
                            Log.d(TAG, "onTapCommand: CENTER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)
                                    && ConfigData.get().colorOnTap) {
                                setColorPallet();
                                break;
                            }
                            if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                showWeekActivity();
                                break;
                            }
                            if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                showMonthActivity();
                                break;
                            }
                            if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                showTodayActivity();
                                break;
                            }
                            break;
                        }
                        // Swaps the bottom slot between HOUR_DIGITAL and STOPWATCH and resets the
                        // stopwatch. Switching away and back therefore shows a stopped, zeroed
                        // stopwatch with isStartedStopwatch false, so the next STOPWATCH tap
                        // starts it.
                        case TapPosition.NEXT: {
                            Log.i(TAG, "onTapCommand: NEXT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showNextActivity();
                                resetStopwatch();
                            }
                            break;
                        }
                        case TapPosition.PREV: {
                            Log.i(TAG, "onTapCommand: PREV");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showPreviousActivity();
                                resetStopwatch();
                            }
                            break;
                        }
                        // The top ring never holds the stopwatch, so unlike NEXT and PREV this
                        // case does not reset it.
                        case TapPosition.NEXT_TOP: {
                            Log.i(TAG, "onTapCommand: NEXT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showNextTopActivity();
                            }
                            break;
                        }
                        case TapPosition.PREV_TOP: {
                            Log.i(TAG, "onTapCommand: PREV");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showPreviousTopActivity();
                            }
                            break;
                        }
                        case TapPosition.STOPWATCH: {
                            Log.i(TAG, "onTapCommand: STOPWATCH");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // isStartedStopwatch is kept here and not asked of the component;
                                // resetting the stopwatch through next/prev clears it too.
                                if (isStartedStopwatch) {
                                    isStartedStopwatch = false;
                                    pauseStopwatch();
                                } else {
                                    isStartedStopwatch = true;
                                    playStopwatch();
                                }
                            }
                            break;
                        }
                        // Opens the current top sub-view as a full-screen view and reloads the
                        // activity data. DATE is skipped because the interactive switch in onDraw
                        // has no full layout for DATE.
                        case TapPosition.CLOCK_FIT: {
                            Log.i(TAG, "onTapCommand: CLOCK_FIT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                if (!(ConfigData.get().subViewTopOption == WatchOption.DATE)) {
                                    setOptionView(ConfigData.get().subViewTopOption);
                                    activityViewComponent.reloadData();
                                }
                            }
                            break;
                        }
                        // Because the guard lets the LOCKER rect through while locked, this toggle
                        // is the only way to unlock. invalidate is called so the locker component
                        // shows the new state without waiting for the next frame.
                        case TapPosition.LOCKER: {
                            Log.d(TAG, "onTapCommand: LOCKER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                ConfigData.get().locked = !ConfigData.get().locked;
                                invalidate();
                            }
                            break;
                        }
                        // BACK shares the centre point with CENTER and returns FORECAST and MENU
                        // to CLOCK. The return stops the loop, so entries after BACK are not
                        // tested against the new CLOCK view for the same tap.
                        case TapPosition.BACK: {
                            Log.d(TAG, "onTapCommand: BACK");
                            if (WatchOption.FORECAST.equals(ConfigData.get().viewOption)
                                    || WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                setOptionView(WatchOption.CLOCK);
                                return;
                            }
                            break;
                        }
                        // Works together with BACK: every view other than FORECAST and MENU goes
                        // back to CLOCK through the EXIT rect, which those two views do not
                        // answer.
                        case TapPosition.EXIT: {
                            Log.d(TAG, "onTapCommand: EXIT");
                            if (!WatchOption.FORECAST.equals(ConfigData.get().viewOption)
                                    && !WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                setOptionView(WatchOption.CLOCK);
                                return;
                            }
                            break;
                            //CLOCK always as a base view
                        }
                        // ALARM has no entry in tapPositions, so this case is reached only if such
                        // a position is added later.
                        case TapPosition.ALARM: {
                            Log.d(TAG, "onTapCommand: ALARM");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                openAlarm();
                            }
                            break;
                        }
                        // Only opens the menu; complication taps then need a fresh tap, because
                        // the LEFT, TOP, RIGHT and BOTTOM entries come earlier in tapPositions
                        // than MENU.
                        case TapPosition.MENU: {
                            Log.i(TAG, "onTapCommand: MENU");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showMenuActivity();
                            }
                            break;
                        }
                        // The return stops the loop after switching to FORECAST, so the BACK entry
                        // later in tapPositions, which acts in FORECAST, cannot send the view
                        // straight back to CLOCK on the same tap.
                        case TapPosition.WEATHER: {
                            Log.d(TAG, "onTapCommand: WEATHER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showForecast();
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws only the component named by subViewTopOption; any value without a case leaves the top
     * slot empty.
     */
    private void showTopComponent(Canvas canvas) {
        switch (ConfigData.get().subViewTopOption) {
            case STEPS: {
                stepsComponent.draw(canvas, isAmbient());
                break;
            }
            case CALORIES: {
                caloriesComponent.draw(canvas, isAmbient());
                break;
            }
            case DISTANCE: {
                distanceComponent.draw(canvas, isAmbient());
                break;
            }
            case ACTIVITY_BIKING: {
                bikingComponent.draw(canvas, isAmbient());
                break;
            }
            case ACTIVITY_RUNNING: {
                runningComponent.draw(canvas, isAmbient());
                break;
            }
            case ACTIVITY_WALKING: {
                walkingComponent.draw(canvas, isAmbient());
                break;
            }
            case DATE: {
                dateComponent.draw(canvas, isAmbient());
                break;
            }
        }
    }

    /**
     * Draws the bottom slot. Only HOUR_DIGITAL and STOPWATCH have a case, and they are the only
     * two values showNextActivity and showPreviousActivity write.
     */
    private void showBottomComponent(Canvas canvas) {
        switch (ConfigData.get().subViewBottomOption) {
            case HOUR_DIGITAL: {
                hourDigitalComponent.draw(canvas, isAmbient());
                break;
            }
            case STOPWATCH: {
                stopwatchComponent.draw(canvas, isAmbient());
                break;
            }
        }
    }

    /**
     * With only two bottom options, stepping back is the same swap as stepping forward; any other
     * value is left unchanged.
     */
    private void showPreviousActivity() {
        switch (ConfigData.get().subViewBottomOption) {
            case HOUR_DIGITAL: {
                setSubBottomOptionView(WatchOption.STOPWATCH);
                break;
            }
            case STOPWATCH: {
                setSubBottomOptionView(WatchOption.HOUR_DIGITAL);
                break;
            }
        }
    }

    /**
     * Same two-way swap as showPreviousActivity, so NEXT and PREV taps act the same way.
     */
    private void showNextActivity() {
        switch (ConfigData.get().subViewBottomOption) {
            case HOUR_DIGITAL: {
                setSubBottomOptionView(WatchOption.STOPWATCH);
                break;
            }
            case STOPWATCH: {
                setSubBottomOptionView(WatchOption.HOUR_DIGITAL);
                break;
            }
        }
    }

    /**
     * Steps back through the cycle of showNextTopActivity (DATE → WALKING → RUNNING → BIKING →
     * DISTANCE → CALORIES → STEPS → DATE).
     */
    private void showPreviousTopActivity() {
        switch (ConfigData.get().subViewTopOption) {
            case DATE: {
                setSubTopOptionView(WatchOption.ACTIVITY_WALKING);
                break;
            }
            case STEPS: {
                setSubTopOptionView(WatchOption.DATE);
                break;
            }
            case CALORIES: {
                setSubTopOptionView(WatchOption.STEPS);
                break;
            }
            case DISTANCE: {
                setSubTopOptionView(WatchOption.CALORIES);
                break;
            }
            case ACTIVITY_BIKING: {
                setSubTopOptionView(WatchOption.DISTANCE);
                break;
            }
            case ACTIVITY_RUNNING: {
                setSubTopOptionView(WatchOption.ACTIVITY_BIKING);
                break;
            }
            case ACTIVITY_WALKING: {
                setSubTopOptionView(WatchOption.ACTIVITY_RUNNING);
                break;
            }
        }
    }

    /**
     * Advances the top sub-view around a ring of seven: DATE, STEPS, CALORIES, DISTANCE,
     * ACTIVITY_BIKING, ACTIVITY_RUNNING, ACTIVITY_WALKING, then back to DATE. Any value outside
     * the ring is left unchanged.
     */
    private void showNextTopActivity() {
        switch (ConfigData.get().subViewTopOption) {
            case DATE: {
                setSubTopOptionView(WatchOption.STEPS);
                break;
            }
            case STEPS: {
                setSubTopOptionView(WatchOption.CALORIES);
                break;
            }
            case CALORIES: {
                setSubTopOptionView(WatchOption.DISTANCE);
                break;
            }
            case DISTANCE: {
                setSubTopOptionView(WatchOption.ACTIVITY_BIKING);
                break;
            }
            case ACTIVITY_BIKING: {
                setSubTopOptionView(WatchOption.ACTIVITY_RUNNING);
                break;
            }
            case ACTIVITY_RUNNING: {
                setSubTopOptionView(WatchOption.ACTIVITY_WALKING);
                break;
            }
            case ACTIVITY_WALKING: {
                setSubTopOptionView(WatchOption.DATE);
                break;
            }
        }
    }

    /**
     * Writes the shared top option and then reloads activityViewComponent, so every top change,
     * from the arrows or from callers of this public method, also refreshes that component.
     */
    public void setSubTopOptionView(WatchOption watchOption) {
        ConfigData.get().subViewTopOption = watchOption;
        activityViewComponent.reloadData();
    }

    /**
     * Only writes the shared option; nothing is reloaded, and the change shows on the next drawn
     * frame.
     */
    public void setSubBottomOptionView(WatchOption watchOption) {
        ConfigData.get().subViewBottomOption = watchOption;
    }

    private void showMenuActivity() {
        setOptionView(WatchOption.MENU);
    }

    /**
     * Returns the live list itself, which is why onDestroy can clear it through this call.
     */
    @Override
    protected List<Component> getComponents() {
        return components;
    }

    /**
     * Each of the three stopwatch helpers changes the component and then calls invalidate so the
     * new state is drawn at once.
     */
    private void playStopwatch() {
        stopwatchComponent.play();
        invalidate();
    }

    private void pauseStopwatch() {
        stopwatchComponent.stop();
        invalidate();
    }

    private void resetStopwatch() {
        stopwatchComponent.resetStopWatch();
        isStartedStopwatch = false;
        invalidate();
    }

    /**
     * Routes a MENU tap on a complication by comparing the component's type name with each
     * ComplicationType name. EXTERNAL passes the position's ordinal to onComplicationTap; the
     * other types switch views, bump counters or check permissions. A name that matches no branch
     * does nothing, and a position with no registered complication, as after onDestroy clears the
     * list, returns early.
     */
    private void getActionComplicationOnTap(ComplicationPosition complicationPosition) {
        Log.d(TAG, "getActionComplicationOnTap: " + complicationPosition);

        ComplicationComponent component = findComponentByPosition(complicationPosition);
        if (component == null) {
            Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + complicationPosition);
            return;
        }

        String complicationEnumName = component.getComplicationTypeEnumName();

        if (ComplicationType.EXTERNAL.toString().equals(complicationEnumName)) {
            Log.d(TAG, "getActionComplicationOnTap: found external complication: "
                    + component.getComplicationTypeEnumName());
            onComplicationTap(component.getComplicationPosition().ordinal());
        } else if (ComplicationType.WEATHER.toString().equals(complicationEnumName)) {
            showForecast();
        } else if (ComplicationType.FIT_STEPS.toString().equals(complicationEnumName)) {
            showFitSteps();
        } else if (ComplicationType.FIT_DISTANCE.toString().equals(complicationEnumName)) {
            showFitDistance();
        } else if (ComplicationType.FIT_CALORIES.toString().equals(complicationEnumName)) {
            showFitCalories();
        } else if (ComplicationType.FIT_WALKING.toString().equals(complicationEnumName)) {
            showFitWalking();
        } else if (ComplicationType.FIT_RUNNING.toString().equals(complicationEnumName)) {
            showFitRunning();
        } else if (ComplicationType.FIT_BIKING.toString().equals(complicationEnumName)) {
            showFitBiking();
        } else if (ComplicationType.FIT_STATS.toString().equals(complicationEnumName)) {
            showTodayActivity();
        } else if (ComplicationType.COFFEE_COUNTER.toString().equals(complicationEnumName)) {
            increaseCoffeeCounter();
        } else if (ComplicationType.WATER_COUNTER.toString().equals(complicationEnumName)) {
            increaseWaterCounter();
        } else if (ComplicationType.HEART_RATE.toString().equals(complicationEnumName)) {
            checkHeartRate();
        } else if (ComplicationType.BUILT_IN_STEPS.toString().equals(complicationEnumName)) {
            // When step permission is already granted the tap does nothing more; otherwise it
            // opens the permission screen. FLAG_ACTIVITY_NEW_TASK is set because Android requires
            // it when startActivity is called from a context that is not an Activity.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Intent intent = new Intent(this, StepsPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * Asks for body sensor permission through its own activity when it is missing; only once it is
     * granted does a tap start a heart rate reading and show a short toast.
     */
    private void checkHeartRate() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, BodySensorPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startHeartRate();
            Toast.makeText(this, "Checking HR ...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the components list in registration order and returns the first complication at the
     * given position, or null when none matches.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition complicationPosition) {
        for (Component component : components) {
            if (component instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = (ComplicationComponent) component;
                if (complicationComponent.getComplicationPosition().equals(complicationPosition)) {
                    return complicationComponent;
                }
            }
        }
        return null;
    }

    /**
     * Bumps the shared counter in ConfigData; no redraw is requested here.
     */
    private void increaseCoffeeCounter() {
        ConfigData.get().currentCoffee++;
    }

    /**
     * Bumps the shared water counter in ConfigData in the same way as the coffee counter.
     */
    private void increaseWaterCounter() {
        ConfigData.get().currentWater++;
    }

    /**
     * Each showFit helper sets one of the six full activity views that onDraw serves with
     * activityViewComponent, then reloads that component.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    /**
     * showMonthActivity, showWeekActivity and showTodayActivity only set the view option; the
     * CENTER case chains them into a cycle, and FIT_STATS opens TODAY_VIEW.
     */
    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    /**
     * Forecast data is reloaded each time the view opens, whether from the weather rect or a
     * WEATHER complication.
     */
    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    /**
     * ColorPalletUtil runs first so the map carries the new backgroundColor and textColor, which
     * are then sent through Sender under the two keys written here.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet();

        DataMap dataMap = new DataMap();
        dataMap.putInt("BG_INTERACTIVE_COLOR", ConfigData.get().backgroundColor);
        dataMap.putInt("TEXT_INTERACTIVE_COLOR", ConfigData.get().textColor);
        Sender.sendDataMap(this, dataMap);
    }

    /**
     * After the base teardown the shared list is emptied, so a later findComponentByPosition call
     * finds no complication, and several component fields are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        getComponents().clear();

        lockerComponent = null;
        backgroundComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        dateComponent = null;
    }
}
