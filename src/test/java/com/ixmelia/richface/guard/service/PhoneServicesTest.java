/*
 * Exercises the phone side under Robolectric through a PhoneTestRig: the listener service's
 * reaction to each watch message, storing a settings data item, the battery worker and the boot
 * receiver. Every test starts from a sticky battery broadcast with level 57, so any battery report
 * the code sends can be checked against that number. Watch messages are mocked MessageEvents
 * passed straight to onMessageReceived. The rig is idled after each one so that enqueued work and
 * started activities are visible before the rig counts new jobs per worker class.
 */
package com.ixmelia.richface.guard.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Switch;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.ixmelia.richface.guard.PhoneTestRig;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.activity.GoogleFitActivity;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's services as the host starts them: the watch's messages and data items, the battery
 * worker and the boot receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneServicesTest {
    private PhoneTestRig rig;
    private Application app;

    @Before
    public void setUp() throws Exception {
        rig = new PhoneTestRig();
        app = (Application) rig.context;
        // The broadcast is sticky, so code that reads the battery later in the test still receives
        // this intent; every assertion on KEY_PHONE_BATTERY_LEVEL expects this 57.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the next test starts from a new rig.
        rig.close();
    }

    /** Hands the service a message from the watch; returns how many weather, Fit and battery jobs it started. */
    private int[] receive(PhoneConnectionListenerService service, String path) throws Exception {
        // Only getPath is stubbed, so an unstubbed Mockito getData returns null; these paths are
        // expected to be handled without any payload.
        MessageEvent event = mock(MessageEvent.class);
        when(event.getPath()).thenReturn(path);
        service.onMessageReceived(event);
        // Idling first lets work that is posted rather than enqueued directly show up in the
        // counts.
        rig.idle();
        // The array order is weather, Fit, battery; the expected arrays below, such as {1, 0, 1},
        // follow it.
        return new int[]{rig.newWork(UpdateWeatherService.class), rig.newWork(GoogleFitUpdateService.class),
                rig.newWork(BatteryStatusService.class)};
    }

    private void assertStarted(Class<?> activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check the
        // launches in order, and it gives null when none is left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // The launch comes from a service rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachWatchMessageGetsItsAnswer() throws Exception {
        // One service instance handles every message below, so any state it keeps between messages
        // carries over from one check to the next.
        PhoneConnectionListenerService service = Robolectric.buildService(PhoneConnectionListenerService.class).create().get();
        assertArrayEquals(new int[]{1, 0, 0}, receive(service, "/guard_wear_request_weather"));
        assertArrayEquals(new int[]{0, 1, 0}, receive(service, "/guard_wear_request_google_fit"));
        // Starting the watch face triggers both a weather update and a battery report, but no Fit
        // update.
        assertArrayEquals(new int[]{1, 0, 1}, receive(service, "/guard_wear_start_watchface"));
        assertArrayEquals(new int[]{0, 0, 0}, receive(service, "/guard_wear_stop_watchface"));
        assertArrayEquals(new int[]{0, 0, 0}, receive(service, "/guard_wear_unknown"));
        // None of the five paths above opens a screen on the phone.
        assertNull(shadowOf(app).getNextStartedActivity());

        receive(service, "/guard_wear_open_google_fit_on_phone");
        assertStarted(GoogleFitActivity.class);
        receive(service, "/guard_wear_open_settings_on_phone");
        assertStarted(MainActivity.class);

        // Cleared so that the first sent item is the battery report for this message rather than
        // something recorded earlier.
        rig.transport.dataItems.clear();
        assertArrayEquals(new int[]{0, 0, 1}, receive(service, "/guard_wear_phone_battery_data"));
        assertEquals(57, rig.sentItems().get(0).getInt("KEY_PHONE_BATTERY_LEVEL"));
    }

    @Test
    public void settingsDataItemIsStoredAndShownOnThePage() throws Exception {
        // The page is open before the data arrives, to show that it updates from the stored
        // setting.
        MainActivity activity = rig.startMainActivity();
        DataMap fromWatch = new DataMap();
        fromWatch.putBoolean("24_DIGITAL_CLOCK", true);
        fromWatch.putInt("BG_INTERACTIVE_COLOR", 0xFF112233);
        Sender.sendDataMap(rig.context, fromWatch);
        // The last recorded item is the one sendDataMap just put, turned into the event the
        // listener service would receive.
        DataEventBuffer events = RecordingTransport.asDataEvents(rig.transport.dataItems.get(rig.transport.dataItems.size() - 1));

        Robolectric.buildService(PhoneConnectionListenerService.class).create().get().onDataChanged(events);
        rig.idle();
        assertTrue(PreferencesUtil.getPrefs(rig.context, "24_DIGITAL_CLOCK", false));
        assertEquals(0xFF112233, PreferencesUtil.getPrefs(rig.context, "BG_INTERACTIVE_COLOR", 0));
        // The switch reads true only after the idle above, showing that the open page is refreshed
        // from the stored preference.
        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
    }

    @Test
    public void batteryWorkerSendsTheLevel() throws Exception {
        // startPeriodic only enqueues the worker; the idle that follows runs it.
        BatteryStatusService.startPeriodic(rig.context);
        rig.idle();
        assertEquals(57, rig.lastSent("KEY_PHONE_BATTERY_LEVEL"));
    }

    @Test
    public void bootStartsBatteryWeatherAndFit() throws Exception {
        // setPackage makes the broadcast explicit to this app so its manifest-declared boot
        // receiver gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        rig.idle();
        assertEquals(57, rig.lastSent("KEY_PHONE_BATTERY_LEVEL"));
        // Exactly one new job each for weather and Fit, alongside the battery report checked
        // above.
        assertEquals(1, rig.newWork(UpdateWeatherService.class));
        assertEquals(1, rig.newWork(GoogleFitUpdateService.class));
    }
}
