/*
 * Runs the watch's location search against a StandInServer started on a free port from files under
 * stubs/server, with ApiEndpoints pointed at it. The test types a city, submits it with the IME
 * done action and waits for the results list to fill. It then lays the list out and taps the first
 * row. The pick must store a custom location with the place's name and coordinates, send a weather
 * request to the phone, and close the screen. The server is stopped and the transport cleared
 * after each test.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherLocationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingTransport transport;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the port choice open; getPort() then gives the actual port for the base
        // URL.
        server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
        transport = RecordingTransport.install();
    }

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
        server.stop();
    }

    @Test
    public void searchListsPlacesAndAPickStoresTheCustomLocation() throws Exception {
        WeatherLocationActivity activity = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        activity.locationEditText.setText("Bergen");
        activity.locationEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The progress bar is already visible right after submitting, before any reply has been
        // handled.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        RecyclerView list = activity.locationsRecyclerView;
        // Polls up to 100 times at 50 ms, about five seconds, and stops early once the list has an
        // item. If none arrives, the checks below fail.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Measuring and laying the list out at 454 by 454 makes it create view holders; without
        // this, findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 454, 454);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The pick switches WEATHER_LOCATION to CUSTOM and stores the place's name next to it.
        assertEquals("CUSTOM", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        assertEquals("Bergen", PreferencesUtil.getPrefs(context, "SELECTED_CITY", ""));
        // The coordinates are floats compared within 0.001.
        assertEquals(60.3913f, PreferencesUtil.getPrefs(context, "LATITUDE", 0f), 0.001f);
        assertEquals(5.3221f, PreferencesUtil.getPrefs(context, "LONGITUDE", 0f), 0.001f);
        // Without location permission the watch asks the phone for the new place's weather.
        assertEquals("/guard_wear_request_weather", transport.messages.get(0).path);
        assertTrue(activity.isFinishing());
    }
}
