/*
 * Base for the settings constant classes: it holds shared string tokens, data-layer paths, extra
 * and action names, and a per-subclass map from preference key to default value. A subclass hands
 * a map to the constructor, which stores it and at once calls the subclass's loadValues to fill it
 * through putKeyValue. getDefaultValue then serves those defaults, and setConfigValue copies one
 * stored preference into ConfigData.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {
    /**
     * EMPTY is a single space, not an empty string, so text built with it gains a space.
     */
    public static final String EMPTY = " ";
    public static final String ZERO = "0";
    public static final String COLON = ":";
    public static final String PM = "PM";
    public static final String AM = "AM";
    public static final String COMMA = ",";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";
    public static final String DEGREE = "\u00B0";
    public static final String POINT = ".";
    public static final String SLASH = "/";
    public static final String DASH = "-";
    public static final String PERCENTAGE = "%";
    public static final String WEAR_2 = "wear2";

    public static final String GOOGLE_FIT_DATA_PATH = "/guard_wear_google_fit_data";
    public static final String WEATHER_DATA_PATH = "/guard_wear_weather_data";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    public static final String PHONE_BATTERY_PATH = "/guard_wear_phone_battery_data";
    public static final String SETTINGS_DATA_PATH = "/guard_wear_settings_data";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = "/guard_wear_open_settings_on_phone";
    public static final String REQUEST_GOOGLE_FIT_PATH = "/guard_wear_request_google_fit";
    public static final String REQUEST_WEATHER_PATH = "/guard_wear_request_weather";
    public static final String START_WATCH_FACE_PATH = "/guard_wear_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = "/guard_wear_stop_watchface";
    /**
     * The protected prefixes build public names, e.g. INTERACTIVE is "EXTRA_INTERACTIVE" and
     * ACTION_UPDATE_WEATHER is "ACTION_UPDATE_WEATHER".
     */
    protected static final String EXTRA = "EXTRA_";
    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";
    public static final String FIT_DATA_FROM_PHONE ="FIT_DATA_FROM_PHONE";
    protected static final String ACTION = "ACTION_";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";
    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String PATH = "/guard_wear";
    public static final String REGISTER_TOKEN = "token";
    public static final String KEY_COUNTRY = "country";
    // PREMIUM
    public static final String PREMIUM_SKU = "unlock_premium_guard";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";

    /**
     * Package-visible and initialized here, but the constructor replaces it with the passed map
     * before loadValues runs, so defaults land in the caller's map.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    // SETTER
    protected void putKeyValue(String key, Object defaultValue) {
        // Putting the same key twice keeps the later value.
        defaultValueMap.put(key, defaultValue);
    }

    // GETTER
    @SuppressWarnings("unchecked")
    public <T> T getDefaultValue(String key) {
        // A missing key returns null, as does a key mapped to null; the cast is unchecked, so
        // asking for the wrong type fails with ClassCastException where the caller uses the
        // result.
        if (defaultValueMap.containsKey(key)) {
            return (T) defaultValueMap.get(key);
        }
        return null;
    }

    /**
     * loadValues runs from here, before the subclass constructor body and its instance field
     * initializers, so overrides may rely only on static state and this map.
     */
    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        loadValues();
    }

    protected abstract void loadValues();

    /**
     * Returns the live map, so a caller's changes alter what getDefaultValue returns.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    /**
     * Both subclasses here copy the stored preference for key into the matching ConfigData field
     * and ignore keys they don't own.
     */
    public abstract void setConfigValue(Context context, String key);
}
