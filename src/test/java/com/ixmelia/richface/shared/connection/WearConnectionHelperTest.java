/*
 * Checks WearConnectionHelper with the real transport, which under Robolectric has no Play
 * services and no reachable node, and with a RecordingTransport that shows where each kind of send
 * is addressed.
 */
package com.ixmelia.richface.shared.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.shared.util.Sender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sending without a data layer (no Google Play services, as under Robolectric) must neither throw
 * nor block, and finding the phone must answer "not reachable".
 */
@RunWith(RobolectricTestRunner.class)
public class WearConnectionHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void withoutDataLayer_sendsFailQuietlyAndNoPhoneIsFound() throws Exception {
        Sender.sendData(context, "FULL_AMBIENT", true);
        Sender.sendRequestForWeatherData(context);
        // Idling runs any send work posted to the main looper inside the test, where a thrown
        // exception would fail it.
        ShadowLooper.idleMainLooper();

        // The phone check from the main thread.
        assertFalse(WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context));
        // found starts true, so a false value afterwards proves the worker's call returned; the
        // one-element array lets the lambda write to it.
        boolean[] found = {true};
        Thread worker = new Thread(() -> found[0] = WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context));
        worker.start();
        // Waits at most 15 seconds; isAlive being false then shows that the call did not block.
        worker.join(15000);
        assertFalse(worker.isAlive());
        assertFalse(found[0]);
    }

    @Test
    public void requestsGoToThePhoneAppAndDataToTheWatchApp() {
        RecordingTransport transport = RecordingTransport.install();

        Sender.sendRequestForGoogleFitData(context);
        Sender.sendWeatherDataToWear(context, "{}");
        Sender.sendData(context, "KEY_GOALS_STEPS", 7000);

        // Requests go as messages to the phone app's capability, the weather to the watch app's
        // capability, and a setting as a data item on the settings path.
        assertEquals("find_my_phone", transport.messages.get(0).capability);
        assertEquals("/guard_wear_request_google_fit", transport.messages.get(0).path);
        assertEquals("find_my_wear", transport.messages.get(1).capability);
        assertEquals("/guard_wear_settings_data", transport.dataItems.get(0).path);
        DataMap sent = transport.dataItems.get(0).dataMap();
        assertTrue(sent.containsKey("KEY_GOALS_STEPS"));
        assertEquals(7000, sent.getInt("KEY_GOALS_STEPS"));
    }
}
