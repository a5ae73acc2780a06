/*
 * Keeps preference keys and defaults for weather settings: provider, update interval, temperature
 * unit, location mode and last update time. loadValues registers the defaults, and setConfigValue
 * copies provider, interval, unit and location type into the shared ConfigData as raw strings. The
 * getters read the same preferences and resolve them to WeatherProviders, WeatherUpdateTime,
 * WeatherUnit and WeatherLocation by name. Every read falls back to the singleton's
 * getDefaultValue for the key.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

public class WeatherConstants extends CommonConstants {

    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";

    /**
     * Enum defaults are kept as string forms to match how the getters look them up by name.
     */
    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();

    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();



    private static WeatherConstants instance;


    protected WeatherConstants(final ArrayMap<String, Object> array) {
        super(array);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);
        // This default is a Long, not an Integer, so readers must cast it to long; an (int) cast
        // of this Long throws ClassCastException. setConfigValue has no case for this key, so
        // ConfigData never receives it here.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, -1L);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        final ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_WEATHER_PROVIDER:
                configData.weatherProvider = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;

            case KEY_WEATHER_UPDATE_TIME:
                configData.weatherUpdateTime = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;

            case KEY_WEATHER_UNIT:
                configData.weatherUnit = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;

            case KEY_WEATHER_LOCATION:
                configData.weatherLocationType = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the shared instance with an empty ArrayMap on the first call and returns the same
     * object afterwards.
     */
    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
    /**
     * Stored values are enum names, which are turned back into enum constants by name; what a name
     * the enum does not know returns depends on getProviderByName.
     */
    public WeatherProviders getProvider(Context context) {
        final String name = PreferencesUtil.getPrefs(context, KEY_WEATHER_PROVIDER, (String) getInstance().getDefaultValue(KEY_WEATHER_PROVIDER));
        return WeatherProviders.getProviderByName(name);
    }

    /**
     * Static, unlike the other getters here, so it needs no instance; with nothing stored, it
     * resolves the string form of AUTOMATIC.
     */
    public static WeatherLocation getLocationType(Context context) {
        final String location = PreferencesUtil.getPrefs(context, KEY_WEATHER_LOCATION, (String) getInstance().getDefaultValue(KEY_WEATHER_LOCATION));
        return WeatherLocation.getLocationByName(location);
    }

    public WeatherUnit getUnit(Context context) {
        final String unit = PreferencesUtil.getPrefs(context, KEY_WEATHER_UNIT, (String) getInstance().getDefaultValue(KEY_WEATHER_UNIT));
        return WeatherUnit.getUnitByName(unit);
    }


    /**
     * Returns the interval as a WeatherUpdateTime, whereas setConfigValue leaves
     * ConfigData.weatherUpdateTime as the stored name.
     */
    public WeatherUpdateTime getUpdateTime(Context context) {
        final String time = PreferencesUtil.getPrefs(context, KEY_WEATHER_UPDATE_TIME, (String) getInstance().getDefaultValue(KEY_WEATHER_UPDATE_TIME));
        return WeatherUpdateTime.getTimeByName(time);
    }


}
