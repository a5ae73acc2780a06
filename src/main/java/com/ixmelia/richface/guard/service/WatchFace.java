/*
 * Abstract canvas watch face: subclasses create the components and draw them, while the service
 * and its FaceEngine feed them state. onCreate sets up config, the heart-rate and step managers,
 * the battery receiver and a default-preferences listener. The first onSurfaceChanged sizes
 * WatchModel, loads images and positions and initialises the components, and refreshComponents
 * does nothing until that has happened. Visibility, time ticks, ambient changes, taps and
 * complication data each update the components and invalidate, while one main-looper Handler both
 * merges preference refreshes and paces interactive redraws. onDestroy undoes the registrations
 * and tears down the shared singletons.
 */
package com.ixmelia.richface.guard.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import com.ixmelia.richface.guard.activity.StepsPermissionActivity;
import com.ixmelia.richface.guard.job.GoogleFitUpdateJobManager;
import com.ixmelia.richface.guard.job.WeatherUpdateJobManager;
import com.ixmelia.richface.guard.listener.HeartRateManager;
import com.ixmelia.richface.guard.listener.StepCounterManager;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.Component;
import com.ixmelia.richface.guard.ui.component.complication.ComplicationComponent;
import com.ixmelia.richface.guard.util.ComplicationBgRender;
import com.ixmelia.richface.guard.util.ComplicationDataUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.util.JobTrigger;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Base of the watch face: a canvas watch face service whose engine hands the surface size, the
 * time, ambient changes, taps and complication data to the face's components, and which drives the
 * sensors, the update jobs and the battery reading the face shows.
 */
public abstract class WatchFace extends CanvasWatchFaceService {
    private static final String TAG = "WatchFace";

    /**
     * Interactive redraw spacing; the fast one serves smooth seconds and a running stopwatch.
     */
    private static final long UPDATE_RATE_MS = 1000;
    /**
     * 40 ms is about 25 frames a second; scheduleUpdate uses both rates as alignment periods, not
     * just as delays.
     */
    private static final long FAST_UPDATE_RATE_MS = 40;

    /**
     * Shared by the preference refresh and the engine's redraw loop, so both run on the main
     * thread alongside drawing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can drop a refresh that is still pending.
     */
    private final Runnable refreshRunnable = this::refreshComponents;

    /**
     * Set in onCreateEngine and null until then, which is why isAmbient and invalidate check it.
     */
    private FaceEngine engine;
    private HeartRateManager heartRateManager;
    private StepCounterManager stepCounterManager;
    /**
     * Keeps the step counter from being registered twice and tells onDestroy whether to unregister
     * it.
     */
    private boolean stepCounterRegistered;
    /**
     * Set after the first surface size is handled; it gates refreshComponents and keeps
     * onSurfaceChanged from initialising again.
     */
    private boolean componentsInitialised;
    private int surfaceWidth;
    private int surfaceHeight;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level (-1) is ignored, and scale > 0 prevents division by zero. Example:
            // level 45 on scale 50 gives 45*100/50 = 90 percent in integer arithmetic.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                ConfigData.get().watchBatteryLevel = level * 100 / scale;
                invalidate();
            }
        }
    };

    /**
     * Any stored change (settings from the watch screens or the phone, a weather or fit update)
     * refreshes the components once the batch of writes is done; the permission screens' keys
     * also start their sensor.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (preferences, key) -> {
        if (WatchConstants.KEY_HEART_RATE_START.equals(key)) {
            startHeartRate();
        } else if (StepsPermissionActivity.KEY_BUILT_IN_STEPS_START.equals(key)) {
            registerStepCounter();
        }
        // A refresh already queued is dropped first, so several keys written together lead to one
        // refresh, not one per key.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    };

    /**
     * Called once from onCreate, before any engine or surface exists; addComponent appends to the
     * list that getComponents returns.
     */
    protected abstract void onCreateComponents();

    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean ambient);

    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    /**
     * Must return the same mutable list on every call: addComponent adds to it, and every loop
     * here walks it.
     */
    protected abstract List<Component> getComponents();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        ConfigData.init(this);
        JobTrigger.get().init();
        // Each new reading only triggers a redraw. The heart-rate sensor starts through
        // startHeartRate and the step counter through registerStepCounter.
        heartRateManager = new HeartRateManager(this, heartRate -> invalidate());
        stepCounterManager = new StepCounterManager(this, steps -> invalidate());
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery broadcast at
        // once and the level is filled without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceListener);
        Sender.startWatchFaceActionDataMap(this);
        // Components are created after configuration and listeners are ready, but they are not
        // initialised until the surface size is known.
        onCreateComponents();
    }

    @Override
    public Engine onCreateEngine() {
        engine = new FaceEngine();
        return engine;
    }

    /**
     * Runs once, on the first surface size: gives WatchModel the size and the scale against the 480
     * design width, loads and scales the images, reads the layout positions, then initialises every
     * component.
     */
    public void onInitComponents() {
        WatchModel.get().setWatchSize(new RectF(0, 0, surfaceWidth, surfaceHeight));
        float scale = surfaceWidth / WatchModel.DEFAULT_WIDTH;
        WatchModel.get().setScale(scale);

        ImageUtil.get().initImages(getResources());
        // Images are scaled by the same factor right after loading, so components only ever see
        // them sized for this screen.
        ImageUtil.get().scaleImages(scale);
        PositionUtil.getInstance().initPositions(getResources());

        // Each component is given the current ambient state right after init, because
        // onAmbientModeChanged reports only later changes.
        for (Component component : getComponents()) {
            component.initComponent(null);
            component.onAmbientModeChange(isAmbient());
        }
    }

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    public boolean isAmbient() {
        // False before the engine exists, so components start out in interactive mode.
        return engine != null && engine.isInAmbientMode();
    }

    public void invalidate() {
        if (engine != null) {
            engine.invalidate();
        }
    }

    public void setOptionView(WatchOption watchOption) {
        ConfigData.get().viewOption = watchOption;
        invalidate();
    }

    public void openAlarm() {
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void startHeartRate() {
        heartRateManager.register();
    }

    /**
     * Sends the tap action of an outside provider's complication, when it has one.
     */
    public void onComplicationTap(int complicationId) {
        // The data comes from what onComplicationDataUpdate stored. An id that never got data is
        // logged and ignored, as is data without a tap action.
        ComplicationData complicationData = ComplicationDataUtil.get().getComplicationData(complicationId);
        if (complicationData == null || complicationData.getTapAction() == null) {
            Log.d(TAG, "onComplicationTap: no tap action for complication " + complicationId);
            return;
        }
        try {
            // send throws if the provider's PendingIntent was cancelled; that case is only logged.
            complicationData.getTapAction().send();
        } catch (PendingIntent.CanceledException e) {
            Log.d(TAG, "onComplicationTap: tap action cancelled: " + e);
        }
    }

    /**
     * The step counter runs once activity recognition is granted.
     */
    private void registerStepCounter() {
        // Called on every show of the face and on the permission screen's key, so counting starts
        // at whichever comes first once access exists.
        if (!stepCounterRegistered && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            stepCounterManager.register();
            stepCounterRegistered = true;
        }
    }

    /**
     * Asks for new weather, fitness data and the phone's battery level when JobTrigger says they
     * are due.
     */
    private void requestDueUpdates() {
        // Each check is independent, so one tick can start all three requests, or none.
        if (JobTrigger.get().shouldTriggerWeatherRequest()) {
            WeatherUpdateJobManager.startJobNow(this);
        }
        if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
            GoogleFitUpdateJobManager.startJobNow(this);
        }
        if (JobTrigger.get().shouldTriggerBatteryRequest()) {
            Sender.sendBatteryLevelRequest(this);
        }
    }

    /**
     * Re-reads the settings and lets every component take them: colours, reloaded data, and the
     * type chosen for each complication slot.
     */
    private void refreshComponents() {
        // The preference listener can fire before the first surface size is known; until then
        // there are no initialised components to refresh.
        if (!componentsInitialised) {
            return;
        }
        ConstantsDataUtil.refreshConfigData(this);
        for (Component component : getComponents()) {
            if (component instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = (ComplicationComponent) component;
                // The slot id is the position's ordinal, the same numbering FaceEngine.onCreate
                // passes to setActiveComplications.
                complicationComponent.updateComponent(complicationComponent.getComplicationPosition().ordinal());
            }
            component.onColorChange(isAmbient());
            component.onUpdate();
        }
        invalidate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        // The pending refresh is dropped before the managers and singletons it would use are torn
        // down.
        handler.removeCallbacks(refreshRunnable);
        heartRateManager.unRegister();
        if (stepCounterRegistered) {
            stepCounterManager.unregister();
        }
        // Undoes the receiver, the preference listener and the data-map start from onCreate.
        unregisterReceiver(batteryReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        Sender.stopWatchFaceActionDataMap(this);

        // The shared singletons go after the components that draw with them.
        ComplicationBgRender.get().onDestroy();
        ImageUtil.get().onDestroy();
        WatchModel.get().onDestroy();
        JobTrigger.get().onDestroy();
        super.onDestroy();
    }

    /**
     * The face's engine: sets up on the first surface size, draws each frame at the current time,
     * and redraws every second while visible and interactive.
     */
    private class FaceEngine extends CanvasWatchFaceService.Engine {
        /**
         * Redraws and then re-arms itself; scheduleUpdate ends the loop once the face is hidden or
         * ambient.
         */
        private final Runnable updateRunnable = () -> {
            invalidate();
            scheduleUpdate();
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFace.this, WatchFace.this.getClass())
                    .setAcceptsTapEvents(true)
                    .build());
            // Complication ids are the ComplicationPosition ordinals, so with four positions the
            // ids are 0, 1, 2 and 3, and an id in onComplicationDataUpdate maps straight to its
            // position.
            int[] complicationIds = new int[ComplicationPosition.values().length];
            for (ComplicationPosition position : ComplicationPosition.values()) {
                complicationIds[position.ordinal()] = position.ordinal();
            }
            setActiveComplications(complicationIds);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(updateRunnable);
            super.onDestroy();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            WatchModel.get().setRoundWatch(insets.isRound());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only the first size counts; if the size changes later, the components keep the
            // layout they got the first time.
            if (!componentsInitialised) {
                surfaceWidth = width;
                surfaceHeight = height;
                onInitComponents();
                componentsInitialised = true;
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Showing the face picks up settings changed while it was hidden, starts the step
                // counter if access now exists, and requests any overdue updates.
                refreshComponents();
                registerStepCounter();
                requestDueUpdates();
            }
            // Runs on hide as well: there it removes the pending redraw and posts no new one.
            scheduleUpdate();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // onTimeTick arrives at least once a minute, in ambient mode too, so due updates are
            // checked even when no per-second loop runs.
            requestDueUpdates();
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
            }
            invalidate();
            scheduleUpdate();
        }

        /**
         * A tap may change the view, the palette or the lock, so the components take the colours
         * again and the face is redrawn.
         */
        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
            for (Component component : getComponents()) {
                component.onColorChange(isInAmbientMode());
            }
            invalidate();
            scheduleUpdate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            ComplicationDataUtil.get().onComplicationDataUpdate(complicationId, complicationData);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(complicationId, complicationData);
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // All components draw from one timestamp per frame, stored in WatchModel and set on
            // its calendar.
            long now = System.currentTimeMillis();
            WatchModel.get().setNow(now);
            Calendar timeZoneCalendar = WatchModel.get().getTimeZoneCalendar();
            String timeZoneId = ConfigData.get().timeZoneId;
            // An empty timeZoneId means the device's zone; for an id it does not know,
            // TimeZone.getTimeZone returns GMT.
            timeZoneCalendar.setTimeZone(TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
            timeZoneCalendar.setTimeInMillis(now);
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
        }

        private void scheduleUpdate() {
            handler.removeCallbacks(updateRunnable);
            // Hidden or ambient faces get no timer; in ambient mode, redraws come from onTimeTick.
            if (isVisible() && !isInAmbientMode()) {
                // The fast rate is used when smooth seconds are on, or when a stopwatch runs while
                // the clock view is shown.
                boolean fast = ConfigData.get().smoothSeconds || (ConfigData.get().isStopWatchRunning
                        && WatchOption.CLOCK.equals(ConfigData.get().viewOption));
                long rate = fast ? FAST_UPDATE_RATE_MS : UPDATE_RATE_MS;
                // Aligns each redraw to the next whole multiple of the rate. Example: with now %
                // 1000 = 730, the next redraw is 270 ms later, on the full second; at 40 ms with
                // now % 40 = 15, it is 25 ms later.
                handler.postDelayed(updateRunnable, rate - System.currentTimeMillis() % rate);
            }
        }
    }
}
