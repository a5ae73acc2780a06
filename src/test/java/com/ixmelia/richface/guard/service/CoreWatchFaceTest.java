/*
 * Runs CoreWatchFace through FaceHost on a 454-pixel round surface and checks drawn pixels,
 * ConfigData values and started activities. Positions are written on a 480 design grid. FaceHost
 * scales taps to pixels, and box scales check areas, whose offsets are measured from the screen
 * centre. count matches a colour within 10 per channel, and countGreen matches strongly green
 * pixels. Each pixel assertion compares a count with a threshold rather than exact pixels.
 * Preferences the face must see at creation are stored before start; two tests also show the face
 * re-reading preferences when it becomes visible again.
 */
package com.ixmelia.richface.guard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import com.ixmelia.richface.guard.activity.BodySensorPermissionActivity;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The watch face as Wear OS runs it (FaceHost): what its frames draw, and where taps lead. Tap
 * points are the centres of CoreWatchFace's tap rects on the 480 grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreWatchFaceTest {
    /**
     * Grid points are scaled by SIZE/480 with integer division; for example, grid 240 lands on
     * pixel 240*454/480 = 227.
     */
    private static final int SIZE = 454;
    // colours of the placeholder art and of the default (first) preset
    private static final int SECONDS_HAND = 0xFFF44336;
    private static final int HOUR_OVERLAY = 0xFFFF8A65;
    private static final int MINUTE_OVERLAY = 0xFF4FC3F7;
    private static final int AMBIENT_HAND = 0xFF78909C;
    private static final int AMBIENT_OVERLAY = 0xFF4DFF4D;
    private static final int CENTRE_DOT = 0xFFFFC107;
    private static final int CLEAR_DAY = 0xFFFFD600;
    private static final int CLOCK_RING = 0xFF2E4A6B;
    private static final int MENU_RING = 0xFF1E6B5C;
    private static final int TEXT = 0xFFADA89C;

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set only by start, so it stays null if a test fails earlier; that is why tearDown checks it.
     */
    private FaceHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.destroy();
        }
    }

    /**
     * Premium is stored before the host is built, because FaceHost creates the face and makes it
     * visible inside its constructor.
     */
    private void start(boolean premium) {
        if (premium) {
            // stored the way PremiumActivity stores a purchase
            PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        }
        host = new FaceHost(SIZE);
    }

    @Test
    public void interactiveFrameDrawsTheClockAndAmbientFrameItsReducedSet() {
        // A stored phone battery level gives the phone battery line a value to show for the check
        // below.
        PreferencesUtil.savePrefs(context, "KEY_PHONE_BATTERY_LEVEL", 50);
        start(false);

        Bitmap frame = host.frame();
        // The whole-screen box holds 454*454 = 206116 pixels; more than 10000 in the ring colour
        // means the background was drawn.
        assertTrue("background", count(frame, CLOCK_RING, -240, -240, 240, 240) > 10000);
        assertTrue("seconds hand", count(frame, SECONDS_HAND, -240, -240, 240, 240) > 100);
        // the minute hand may cover the hour hand's overlay, never the reverse
        assertTrue("hour and minute hands", count(frame, HOUR_OVERLAY, -240, -240, 240, 240)
                + count(frame, MINUTE_OVERLAY, -240, -240, 240, 240) > 100);
        // This box maps to pixels 99..140 across and 189..230 down, 42*42 = 1764 pixels. More than
        // 300 of them must match the clear-day icon.
        assertTrue("weather icon", count(frame, CLEAR_DAY, -135, -40, -90, 5) > 300);
        assertTrue("temperature", count(frame, TEXT, -135, 5, -80, 25) > 10);
        assertTrue("date", count(frame, TEXT, -160, -125, 160, -85) > 200);
        assertTrue("digital time", count(frame, TEXT, -110, 90, 110, 142) > 200);
        assertTrue("watch battery", countGreen(frame, -145, -74, 146, -70) > 100);
        assertTrue("phone battery", countGreen(frame, -145, 72, 146, 76) > 100);
        // 12-hour clock: the AM/PM marker reads the chosen time zone; these two are 12 hours apart
        Bitmap gmt = frameIn("Etc/GMT").copy(Bitmap.Config.ARGB_8888, false);
        Bitmap gmtPlus12 = frameIn("Etc/GMT-12");
        boolean sameMarker = true;
        // A single differing pixel in the marker's box clears sameMarker.
        for (int[] p : box(-135, 70, -95, 100)) {
            sameMarker &= gmt.getPixel(p[0], p[1]) == gmtPlus12.getPixel(p[0], p[1]);
        }
        assertFalse("AM/PM follows the time zone", sameMarker);

        // In ambient mode the zero counts show those parts are not drawn at all, while the date
        // and digital time still are.
        host.setAmbient(true);
        frame = host.frame();
        assertEquals("no background", 0, count(frame, CLOCK_RING, -240, -240, 240, 240));
        assertEquals("no seconds hand", 0, count(frame, SECONDS_HAND, -240, -240, 240, 240));
        assertEquals("no interactive hands", 0, count(frame, HOUR_OVERLAY, -240, -240, 240, 240));
        assertEquals("no weather", 0, count(frame, CLEAR_DAY, -240, -240, 240, 240));
        assertEquals("no batteries", 0, countGreen(frame, -240, -240, 240, 240));
        assertTrue("ambient hands", count(frame, AMBIENT_HAND, -240, -240, 240, 240) > 100);
        assertTrue("ambient overlay", count(frame, AMBIENT_OVERLAY, -240, -240, 240, 240) > 50);
        assertTrue("centre dot", count(frame, CENTRE_DOT, -10, -10, 10, 10) > 20);
        assertTrue("date", count(frame, TEXT, -160, -125, 160, -85) > 200);
        assertTrue("digital time", count(frame, TEXT, -110, 90, 110, 142) > 200);
    }

    @Test
    public void withoutPremiumATapChangesNothing() {
        start(false);
        // The preset is read before any tap as the baseline for the last assertion.
        int colorPreset = ConfigData.get().colorPreset;
        // The taps hit, in order, the menu, forecast, locker, top-next, bottom-next, stopwatch and
        // centre points the premium tests use.
        int[][] taps = {{326, 224}, {129, 232}, {415, 175}, {318, 76}, {318, 390}, {234, 332}, {240, 240}};
        for (int[] tap : taps) {
            host.tap(tap[0], tap[1]);
        }
        ConfigData config = ConfigData.get();
        assertEquals(WatchOption.CLOCK, config.viewOption);
        assertEquals(WatchOption.DATE, config.subViewTopOption);
        assertEquals(WatchOption.HOUR_DIGITAL, config.subViewBottomOption);
        assertFalse(config.locked);
        assertFalse(config.isStopWatchRunning);
        assertEquals(colorPreset, config.colorPreset);
    }

    @Test
    public void premiumTapsReachEveryViewAndBackToClock() {
        // FIT_STATS on key "0" makes the menu's slot at (137, 133) open TODAY_VIEW later in this
        // test.
        PreferencesUtil.savePrefs(context, "0", "FIT_STATS");
        start(true);
        tapAndExpect(326, 224, WatchOption.MENU);
        assertTrue("menu background", count(host.frame(), MENU_RING, -240, -240, 240, 240) > 10000);
        tapAndExpect(240, 240, WatchOption.CLOCK);
        tapAndExpect(129, 232, WatchOption.FORECAST);
        tapAndExpect(240, 240, WatchOption.CLOCK);

        // One top-next tap makes STEPS the top sub view, so the following tap at (256, 109) opens
        // the STEPS view.
        host.tap(318, 76);
        tapAndExpect(256, 109, WatchOption.STEPS);
        tapAndExpect(124, 328, WatchOption.CLOCK);

        tapAndExpect(326, 224, WatchOption.MENU);
        tapAndExpect(137, 133, WatchOption.TODAY_VIEW);
        // Centre taps cycle today, week and month, then return to today.
        tapAndExpect(240, 240, WatchOption.WEEK_VIEW);
        tapAndExpect(240, 240, WatchOption.MONTH_VIEW);
        tapAndExpect(240, 240, WatchOption.TODAY_VIEW);
        tapAndExpect(124, 328, WatchOption.CLOCK);
    }

    @Test
    public void lockerLocksAndUnlocks() {
        start(true);
        host.tap(415, 175);
        assertTrue(ConfigData.get().locked);
        // While locked, the menu tap leaves the face on CLOCK; after unlocking, the same tap opens
        // the menu.
        tapAndExpect(326, 224, WatchOption.CLOCK);
        host.tap(415, 175);
        assertFalse(ConfigData.get().locked);
        tapAndExpect(326, 224, WatchOption.MENU);
    }

    @Test
    public void topSubViewCyclesBothWaysAndBottomSubViewSwaps() {
        start(true);
        // Two next taps go STEPS then CALORIES. One prev tap returns to STEPS, and two more reach
        // ACTIVITY_WALKING.
        host.tap(318, 76);
        host.tap(318, 76);
        assertEquals(WatchOption.CALORIES, ConfigData.get().subViewTopOption);
        host.tap(126, 76);
        assertEquals(WatchOption.STEPS, ConfigData.get().subViewTopOption);
        host.tap(126, 76);
        host.tap(126, 76);
        assertEquals(WatchOption.ACTIVITY_WALKING, ConfigData.get().subViewTopOption);

        // Next turns HOUR_DIGITAL into STOPWATCH, and prev turns it back.
        host.tap(318, 390);
        assertEquals(WatchOption.STOPWATCH, ConfigData.get().subViewBottomOption);
        host.tap(126, 390);
        assertEquals(WatchOption.HOUR_DIGITAL, ConfigData.get().subViewBottomOption);
    }

    @Test
    public void stopwatchStartsAndPausesAlsoAfterPrevNext() {
        start(true);
        // STOPWATCH must be the bottom sub view before the tap at (234, 332) toggles it.
        host.tap(318, 390);
        host.tap(234, 332);
        assertTrue(ConfigData.get().isStopWatchRunning);
        host.tap(234, 332);
        assertFalse(ConfigData.get().isStopWatchRunning);

        // Started again and then PREV: the stopwatch must be stopped. The following tap therefore
        // starts it rather than pausing it.
        host.tap(234, 332);
        host.tap(126, 390);
        assertFalse("PREV resets the stopwatch", ConfigData.get().isStopWatchRunning);
        host.tap(234, 332);
        assertTrue("the next tap starts it", ConfigData.get().isStopWatchRunning);
    }

    @Test
    public void menuComplicationTapsCountAndAskForTheHeartRatePermission() {
        start(true);
        // Opens the menu. Two taps at (302, 298) count coffee to 2, and one at (142, 312) counts
        // water to 1.
        host.tap(326, 224);
        host.tap(302, 298);
        host.tap(302, 298);
        host.tap(142, 312);
        assertEquals(2, ConfigData.get().currentCoffee);
        assertEquals(1, ConfigData.get().currentWater);

        // No body sensor permission is granted in this test, and the slot's tap is expected to
        // start BodySensorPermissionActivity.
        host.tap(137, 133);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(BodySensorPermissionActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void externalComplicationShowsItsProviderDataAndSendsItsTapAction() {
        // EXTERNAL on key "0" makes the slot show the provider data that arrives with complication
        // id 0.
        PreferencesUtil.savePrefs(context, "0", "EXTERNAL");
        start(true);
        host.tap(326, 224);
        // This box covers slot 0's text area; it must be empty until data arrives.
        assertEquals("nothing before data", 0, count(host.frame(), TEXT, -150, -130, -56, -70));

        Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/provider"));
        host.sendComplicationData(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("42"))
                .setTapAction(PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_IMMUTABLE))
                .build());
        assertTrue("short text", count(host.frame(), TEXT, -150, -130, -56, -70) > 20);

        // Tapping the slot is expected to fire the provider's PendingIntent, seen as a started
        // activity with the same data URI.
        host.tap(137, 133);
        assertEquals(action.getData(), shadowOf(context).getNextStartedActivity().getData());
    }

    @Test
    public void stepCounterAndHeartRateRunOnceTheirPermissionsAreGranted() {
        // The sensors are added and permissions granted before start, so the face finds both
        // sensors when it is created.
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        Sensor steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(heart);
        sensors.addSensor(steps);
        shadowOf(context).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        start(true);

        // With readings of 1000 then 1030, builtInSteps is expected to be 31, a count derived from
        // the readings rather than the raw counter value.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(steps, new float[]{1000}).build(), steps);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(steps, new float[]{1030}).build(), steps);
        assertEquals(31, ConfigData.get().builtInSteps);

        // what BodySensorPermissionActivity stores on a grant
        PreferencesUtil.savePrefs(context, "HEART_RATE_START", System.currentTimeMillis());
        // Storing HEART_RATE_START is expected to switch reading on. The first reading of 72 is
        // then kept and ends the reading.
        assertTrue(ConfigData.get().readingHeartRate);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(heart, new float[]{72}).build(), heart);
        assertEquals(72, ConfigData.get().heartRate);
        assertFalse(ConfigData.get().readingHeartRate);
    }

    @Test
    public void settingStoredWhileHiddenShowsWhenVisible() {
        start(false);
        // The colour is stored while the face is hidden; it must be picked up when the face
        // becomes visible.
        host.setVisible(false);
        int background = PresetColor.PRESET_COLOR_2.getBgColor();
        PreferencesUtil.savePrefs(context, "BG_INTERACTIVE_COLOR", background);

        host.setVisible(true);
        assertEquals(background, ConfigData.get().backgroundColor);
        assertEquals("a corner of the screen", background, host.frame().getPixel(2, 2));
    }

    /**
     * A frame drawn once the time zone is stored and the face is shown again.
     */
    private Bitmap frameIn(String timeZoneId) {
        // Hiding and showing the face again makes it pick up the stored zone before the frame is
        // drawn.
        PreferencesUtil.savePrefs(context, WatchConstants.KEY_TIME_ZONE_ID, timeZoneId);
        host.setVisible(false);
        host.setVisible(true);
        return host.frame();
    }

    private void tapAndExpect(int x, int y, WatchOption expected) {
        host.tap(x, y);
        assertEquals(expected, ConfigData.get().viewOption);
    }

    /**
     * Pixels of the colour (within a small tolerance) inside a box given as offsets from the
     * centre on the 480 grid.
     */
    private static int count(Bitmap frame, int color, int left, int top, int right, int bottom) {
        // Red, green and blue must each be within 10 of the target; alpha is not compared.
        int found = 0;
        for (int[] p : box(left, top, right, bottom)) {
            int pixel = frame.getPixel(p[0], p[1]);
            if (Math.abs(Color.red(pixel) - Color.red(color)) <= 10 && Math.abs(Color.green(pixel) - Color.green(color)) <= 10
                    && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 10) {
                found++;
            }
        }
        return found;
    }

    /**
     * Pixels of the battery lines' pure green, also where the thin line is smoothed.
     */
    private static int countGreen(Bitmap frame, int left, int top, int right, int bottom) {
        int found = 0;
        for (int[] p : box(left, top, right, bottom)) {
            int pixel = frame.getPixel(p[0], p[1]);
            // Green must exceed 90 and be more than five times both red and blue. For example,
            // (10, 120, 15) passes, while (30, 120, 15) fails because 150 is not below 120.
            if (Color.green(pixel) > 90 && Color.red(pixel) * 5 < Color.green(pixel) && Color.blue(pixel) * 5 < Color.green(pixel)) {
                found++;
            }
        }
        return found;
    }

    private static java.util.List<int[]> box(int left, int top, int right, int bottom) {
        java.util.List<int[]> points = new java.util.ArrayList<>();
        // Each offset maps to pixel (240 + offset) * SIZE / 480, clamped to the range 0 to SIZE,
        // with right and bottom excluded. For example, -240..240 covers 0..453, the whole screen.
        for (int y = Math.max(0, (240 + top) * SIZE / 480); y < Math.min(SIZE, (240 + bottom) * SIZE / 480); y++) {
            for (int x = Math.max(0, (240 + left) * SIZE / 480); x < Math.min(SIZE, (240 + right) * SIZE / 480); x++) {
                points.add(new int[]{x, y});
            }
        }
        return points;
    }
}
