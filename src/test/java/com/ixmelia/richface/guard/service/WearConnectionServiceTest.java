/*
 * Sends settings, weather and Fit data through Sender into a RecordingTransport, then hands each
 * recorded entry to the watch's WearConnectionService as asDataEvents or asMessageEvent would
 * deliver it. The assertions read the default SharedPreferences and the ConfigData singleton.
 * setUp replaces ConfigData.instance and installs a new transport, so the recorded lists and the
 * applied state are empty at the start of every test; tearDown puts the real transport back with
 * setTransport(null).
 */
package com.ixmelia.richface.guard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.DayForecast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * What the phone sends through Sender, handed to the watch's WearConnectionService as the data
 * layer would deliver it, ends up in preferences and ConfigData.
 */
@RunWith(RobolectricTestRunner.class)
public class WearConnectionServiceTest {

    private Context context;
    private RecordingTransport transport;
    private WearConnectionService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The tests assert on ConfigData.get(), so a new instance keeps values applied by earlier
        // tests out of the results.
        ConfigData.instance = new ConfigData();
        transport = RecordingTransport.install();
        // Only create() is driven; the tests then call the listener callbacks directly.
        service = Robolectric.buildService(WearConnectionService.class).create().get();
    }

    @After
    public void tearDown() {
        // Without this, later tests would still record their sends instead of going through the
        // real transport.
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void settingsDataItem_isStoredWithItsTypeAndApplied() {
        // Each item is delivered before the next one is sent, so the indexes 0, 1 and 2 match the
        // order of the sendData calls; the three values cover boolean, int and string.
        Sender.sendData(context, "FULL_AMBIENT", true);
        service.onDataChanged(RecordingTransport.asDataEvents(transport.dataItems.get(0)));
        Sender.sendData(context, "KEY_GOALS_STEPS", 9000);
        service.onDataChanged(RecordingTransport.asDataEvents(transport.dataItems.get(1)));
        Sender.sendData(context, "WEATHER_UNIT", "CELSIUS");
        service.onDataChanged(RecordingTransport.asDataEvents(transport.dataItems.get(2)));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The typed getters throw ClassCastException when a key holds another type, so these reads
        // also confirm that each value kept its type.
        assertTrue(prefs.getBoolean("FULL_AMBIENT", false));
        assertEquals(9000, prefs.getInt("KEY_GOALS_STEPS", 0));
        assertEquals("CELSIUS", prefs.getString("WEATHER_UNIT", null));
        assertTrue(ConfigData.get().fullAmbient);
        assertEquals(9000, ConfigData.get().goalSteps);
        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
    }

    @Test
    public void settingsMessage_isStoredAndApplied() {
        DataMap settings = new DataMap();
        settings.putInt("BG_INTERACTIVE_COLOR", 0xFF336699);
        // The key "0" carries the top complication; it comes back as ConfigData.topComplication
        // below.
        settings.putString("0", "WEATHER");
        // Sent as a message on the settings path rather than as a data item, to exercise the
        // message branch of the service.
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, settings, "/guard_wear_settings_data");

        // Only one message was sent, so it is at index 0.
        service.onMessageReceived(RecordingTransport.asMessageEvent(transport.messages.get(0)));

        assertEquals(0xFF336699, PreferenceManager.getDefaultSharedPreferences(context).getInt("BG_INTERACTIVE_COLOR", 0));
        assertEquals(0xFF336699, ConfigData.get().backgroundColor);
        assertEquals("WEATHER", ConfigData.get().topComplication);
    }

    @Test
    public void weatherMessage_replacesCurrentWeather() {
        DayForecast today = new DayForecast();
        today.max = 24;
        today.min = 12;
        // The assertion on getCurrentTemp below expects the whole number 22 from these fractional
        // inputs.
        CurrentWeatherData weather = new CurrentWeatherData(21.5, 70.7, 12, 53.6, 24, 75.2, "\u00B0C", 3, "Oslo",
                new ArrayList<>(Collections.singletonList(today)), null, 40);
        Sender.sendWeatherDataToWear(context, new Gson().toJson(weather));

        service.onMessageReceived(RecordingTransport.asMessageEvent(transport.messages.get(0)));

        CurrentWeatherData received = ConfigData.get().currentWeatherData;
        // The weather goes out as a message addressed to the watch capability, not as a data item.
        assertEquals("/guard_wear_weather_data", transport.messages.get(0).path);
        assertEquals("find_my_wear", transport.messages.get(0).capability);
        assertEquals("Oslo", received.city);
        assertEquals(3, received.symbol);
        assertEquals(22, received.getCurrentTemp());
        // The delta of 0 requires the forecast's max to come through exactly.
        assertEquals(24, received.dayForecasts.get(0).max, 0);
    }

    @Test
    public void weatherMessageWithoutData_keepsCurrentWeather() {
        // The reference is kept so the check below can compare identity rather than contents.
        CurrentWeatherData before = ConfigData.get().currentWeatherData;
        // An empty DataMap: the weather path with no weather in it.
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, new DataMap(), "/guard_wear_weather_data");

        service.onMessageReceived(RecordingTransport.asMessageEvent(transport.messages.get(0)));

        // Comparing with == rather than equals shows that the object was not replaced at all, not
        // merely that an equal one was.
        assertTrue(before == ConfigData.get().currentWeatherData);
    }

    @Test
    public void fitMessage_setsSummaryAndTodaysValues() {
        DailyFitnessDataSummary yesterday = new DailyFitnessDataSummary();
        // Started 25 hours ago, so it is a previous day; its 8000 steps must not show up as
        // today's steps.
        yesterday.startTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - TimeUnit.HOURS.toMillis(1);
        yesterday.steps = new DailyFitnessDataSummary.Steps();
        yesterday.steps.stepsCount = 8000;
        DailyFitnessDataSummary today = new DailyFitnessDataSummary();
        today.startTime = System.currentTimeMillis();
        today.steps = new DailyFitnessDataSummary.Steps();
        today.steps.stepsCount = 1234;
        today.distance = new DailyFitnessDataSummary.Distance();
        today.distance.distance = 2500;
        // 600000 ms of walking plus 300000 ms of biking gives the 900000 ms expected for
        // currentDuration, while currentWalkingDuration takes only the 600000.
        today.activities.add(activity("walking", 600000));
        today.activities.add(activity("biking", 300000));
        FitnessDataSummary summary = new FitnessDataSummary();
        summary.dataSummaries.add(yesterday);
        summary.dataSummaries.add(today);
        DataMap dataMap = new DataMap();
        dataMap.putString("GOOGLE_FIT_DATA", new Gson().toJson(summary));
        Sender.sendGoogleFitDataToWear(context, dataMap);

        service.onMessageReceived(RecordingTransport.asMessageEvent(transport.messages.get(0)));

        ConfigData configData = ConfigData.get();
        assertEquals(1234, configData.currentSteps);
        assertEquals(2500, configData.currentDistance, 0);
        // Today has no calories entry, so the current value is 0 and hasCalories is false.
        assertEquals(0, configData.currentCalories, 0);
        assertEquals(600000, configData.currentWalkingDuration);
        assertEquals(900000, configData.currentDuration);
        assertEquals(2, configData.fitnessDataSummary.getDataSummaries().size());
        assertTrue(configData.fitnessDataSummary.hasActivity("biking"));
        assertFalse(configData.fitnessDataSummary.hasActivity("running"));
        assertFalse(configData.fitnessDataSummary.hasCalories());
    }

    /**
     * Builds an activity entry whose value is the duration in milliseconds.
     */
    private static ActivitiesData activity(String type, float durationMs) {
        ActivitiesData data = new ActivitiesData();
        data.type = type;
        data.value = durationMs;
        return data;
    }
}
