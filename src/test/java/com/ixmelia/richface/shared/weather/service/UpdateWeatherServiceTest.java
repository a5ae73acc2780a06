/*
 * Runs UpdateWeatherService's WorkManager jobs against a local weather server. setUp installs a
 * WorkManager on a SynchronousExecutor and gives the active network validated capabilities. It
 * also installs a RecordingTransport for messages, registers an EventBus counter and stores a
 * custom location. Each test then starts a job, idles the main looper, and reads the unique work
 * "UpdatePhoneWeatherSrv" to check its state and what was stored, sent and posted.
 */
package com.ixmelia.richface.shared.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.Gson;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.http.ApiEndpoints;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import java.nio.file.Paths;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateWeatherServiceTest {

    /** Counts the weather change events the phone's screen would receive. */
    public static class EventCounter {
        int events;

        @Subscribe
        public void onWeatherChanged(OnWeatherChangeEvent event) {
            events++;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingTransport transport;
    /**
     * Each test instance gets a new counter, registered in setUp and unregistered in tearDown, so
     * counts start at zero.
     */
    private final EventCounter counter = new EventCounter();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server"));
        ApiEndpoints.useServer("http://127.0.0.1:" + server.getPort() + "/");
        // SynchronousExecutor runs each task directly on the calling thread, so the job runs
        // without background threads.
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                // Robolectric leaves ApplicationInfo.processName null, which WorkManager takes as a secondary process.
                .setDefaultProcessName(context.getPackageName()).build();
        // setDelegate replaces the instance that WorkManager.getInstance returns, so workInfo and
        // the database read below see this configuration.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // The work waits for a connected network, which Android reports validated.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the network that getActiveNetwork reports.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        transport = RecordingTransport.install();
        EventBus.getDefault().register(counter);
        // A CUSTOM location with stored coordinates gives the worker a location without needing
        // LocationManager or permissions.
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Oslo");
        PreferencesUtil.savePrefs(context, "LATITUDE", 59.9139);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 10.7522);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(counter);
        WearConnectionHelper.setTransport(null);
        server.stop();
    }

    @Test
    public void phoneUpdateStoresTimeSendsWeatherToWatchAndPostsEvent() throws Exception {
        PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", "OPEN_WEATHER_MAP");
        // start is taken before the job runs, so the stored update time must be no earlier than
        // it.
        long start = System.currentTimeMillis();

        // With true, the job sends the weather to the watch and posts an event. With false, as in
        // the next test, the weather stays in ConfigData and nothing is sent or posted.
        UpdateWeatherService.startOneTime(true);
        // Runs whatever the job posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(WorkInfo.State.SUCCEEDED, workInfo().getState());
        assertTrue(PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L) >= start);
        assertEquals(1, transport.messages.size());
        assertEquals("/guard_wear_weather_data", transport.messages.get(0).path);
        // The weather travels as Gson JSON under WEATHER_DATA in the message's DataMap.
        CurrentWeatherData sent = new Gson().fromJson(transport.messages.get(0).dataMap().getString("WEATHER_DATA"), CurrentWeatherData.class);
        assertEquals("Oslo", sent.city);
        assertTrue(sent.dayForecasts.size() >= 4);
        assertEquals(sent.tempC * 1.8 + 32, sent.tempF, 0.001);
        assertEquals(1, counter.events);
    }

    @Test
    public void watchUpdatePutsWeatherIntoConfigData() throws Exception {
        PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", "YR");

        UpdateWeatherService.startOneTime(false);
        ShadowLooper.idleMainLooper();

        assertEquals(WorkInfo.State.SUCCEEDED, workInfo().getState());
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        // YR's answer has no city name, yet the city is "Oslo", matching the stored SELECTED_CITY.
        assertEquals("Oslo", weather.city);
        assertTrue(weather.dayForecasts.size() >= 4);
        assertTrue(transport.messages.isEmpty());
        assertEquals(0, counter.events);
    }

    @Test
    public void failedFetchFailsWithoutStoringOrSending() throws Exception {
        // With the server stopped, the fetch cannot connect, so the job ends FAILED and
        // LAST_WEATHER_UPDATE_TIME stays at the -1 default.
        server.stop();

        UpdateWeatherService.startOneTime(true);
        ShadowLooper.idleMainLooper();

        assertEquals(WorkInfo.State.FAILED, workInfo().getState());
        assertEquals(-1L, PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L));
        assertTrue(transport.messages.isEmpty());
        assertEquals(0, counter.events);
    }

    @Test
    public void missingLocationRetriesLater() throws Exception {
        // Once LATITUDE is saved as null, the job asks for a retry: after one attempt it is back
        // in ENQUEUED rather than FAILED.
        PreferencesUtil.savePrefs(context, "LATITUDE", null);

        UpdateWeatherService.startOneTime(true);
        ShadowLooper.idleMainLooper();

        WorkInfo info = workInfo();
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(1, info.getRunAttemptCount());
        assertTrue(transport.messages.isEmpty());
    }

    /** The update interval setting is in seconds: one hour must schedule every hour. */
    @Test
    public void periodicUpdateUsesTheIntervalSetting() throws Exception {
        // HOUR_4 must become an interval of 4 × 3,600,000 = 14,400,000 ms.
        PreferencesUtil.savePrefs(context, "WEATHER_UPDATE_TIME", "HOUR_4");

        UpdateWeatherService.startPeriodic(context);

        String id = workInfo().getId().toString();
        // The interval is read from the stored WorkSpec, looked up by the work's id.
        assertEquals(4 * 3600_000L, WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao()
                .getWorkSpec(id).intervalDuration);
    }

    /**
     * Returns the first WorkInfo under the unique name that both the one-time and the periodic
     * jobs use here. get() blocks until WorkManager's future completes.
     */
    private WorkInfo workInfo() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get();
        assertNotNull(infos);
        return infos.get(0);
    }
}
