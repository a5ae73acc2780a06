/*
 * Tests how ConfigData is filled from preferences, and how ConstantsDataUtil resets settings on
 * the phone, sends them and applies them on the watch. A new ConfigData replaces the static
 * instance before each test. The reset test installs a RecordingTransport to capture the data item
 * it sends, and tearDown clears the transport from WearConnectionHelper.
 */
package com.ixmelia.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings in preferences reach ConfigData through ConfigData.init, and the phone's reset writes
 * the defaults back and sends them, keeping the premium purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // instance is static, so without a new object here, values set by an earlier test's init
        // would remain.
        ConfigData.instance = new ConfigData();
    }

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void init_readsStoredSettingsAndDefaults() {
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", true);
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(context, "TEXT_INTERACTIVE_COLOR", 0xFF00FF00);
        // SCREEN_TIME is stored as the name "SECONDS_20", and init turns it into screenTime 20000.
        PreferencesUtil.savePrefs(context, "SCREEN_TIME", "SECONDS_20");

        ConfigData.init(context);

        ConfigData configData = ConfigData.get();
        assertTrue(configData.fullAmbient);
        assertEquals("CELSIUS", configData.weatherUnit);
        assertEquals(0xFF00FF00, configData.textColor);
        assertEquals(20000, configData.screenTime);
        // These keys were not saved, so their values are the defaults: OPEN_WEATHER_MAP,
        // HEART_RATE and 2000. phoneBatteryLevel stays 0.
        assertEquals("OPEN_WEATHER_MAP", configData.weatherProvider);
        assertEquals("HEART_RATE", configData.topComplication);
        assertEquals(2000, configData.goalCalories);
        assertEquals(0, configData.phoneBatteryLevel);
    }

    @Test
    public void init_startsFromTheStoredSnapshotThenAppliesSettings() {
        ConfigData snapshot = new ConfigData();
        snapshot.currentWater = 3;
        snapshot.fullAmbient = false;
        // The whole object is stored as JSON under KEY_CONFIG_DATA. init loads that snapshot first
        // and then applies the separate settings: FULL_AMBIENT true overrides the snapshot's
        // false, while currentWater 3 survives.
        PreferencesUtil.savePrefs(context, CommonConstants.KEY_CONFIG_DATA, new Gson().toJson(snapshot));
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", true);

        ConfigData.init(context);

        assertEquals(3, ConfigData.get().currentWater);
        assertTrue(ConfigData.get().fullAmbient);
        // After loading the snapshot, currentWeatherData must exist with an empty dayForecasts
        // list rather than being null.
        assertTrue(ConfigData.get().currentWeatherData.dayForecasts.isEmpty());
    }

    @Test
    public void resetOnPhone_restoresDefaultsKeepsPremiumAndSendsEveryKey() {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(context, "SCREEN_TIME", "SECONDS_60");
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", 100);
        RecordingTransport transport = RecordingTransport.install();

        // restoreDataOnPhone writes the defaults back, then sendAllPreferencesDataToWatch puts the
        // settings into a single data item on the recorded transport.
        ConstantsDataUtil.restoreDataOnPhone(context);
        ConstantsDataUtil.sendAllPreferencesDataToWatch(context);

        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        // SECONDS_60 resets to "DEFAULT" and KEY_GOALS_STEPS goes from 100 to 6000, while
        // BUY_PREMIUM stays true.
        assertEquals("DEFAULT", PreferencesUtil.getPrefs(context, "SCREEN_TIME", (String) null));
        assertEquals(6000, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", 0));
        assertEquals(1, transport.dataItems.size());
        assertEquals("/guard_wear_settings_data", transport.dataItems.get(0).path);
        DataMap sent = transport.dataItems.get(0).dataMap();
        // The expected key count is the sum of the five constants classes' default maps, so every
        // default key is sent exactly once in the single item.
        int keys = ColorConstants.getInstance().getDefaultValueMap().size()
                + ComplicationConstants.getInstance().getDefaultValueMap().size()
                + WatchConstants.getInstance().getDefaultValueMap().size()
                + WeatherConstants.getInstance().getDefaultValueMap().size()
                + GoogleFitConstants.getInstance().getDefaultValueMap().size();
        assertEquals(keys, sent.size());
        assertTrue(sent.getBoolean("BUY_PREMIUM"));
        assertEquals(6000, sent.getInt("KEY_GOALS_STEPS"));

        // On the watch the reset applies without revoking premium.
        ConfigData.get().usePremium = false;
        // usePremium is cleared first, so isPremium() can only be true if applying the received
        // map keeps premium on. The "DEFAULT" SCREEN_TIME in that map gives a screenTime of 5000.
        ConstantsDataUtil.saveAllDataToPreference(context, sent);
        assertTrue(ConfigData.get().isPremium());
        assertEquals(5000, ConfigData.get().screenTime);
    }
}
