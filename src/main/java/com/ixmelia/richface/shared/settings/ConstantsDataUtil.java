package com.ixmelia.richface.shared.settings;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Moves settings between preferences, ConfigData and the other device, walking the keys of the
 * five constants classes.
 */
public final class ConstantsDataUtil {

    private static final String TAG = "ConstantsDataUtil";

    /**
     * Left alone by a reset: the purchase, the phone's battery reading, the last weather update,
     * the heart rate switch and the phone's Google Fit sign-in.
     */
    private static final List<String> KEYS_KEPT_ON_RESTORE = Arrays.asList(CommonConstants.KEY_BUY_PREMIUM,
            WatchConstants.KEY_PHONE_BATTERY_LEVEL, WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME,
            WatchConstants.KEY_HEART_RATE_START, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE);

    private ConstantsDataUtil() {
    }

    /**
     * Every walk below goes through this list. A constants class left out never has its keys
     * refreshed, applied, reset or sent.
     */
    private static List<CommonConstants> getAllConstants() {
        return Arrays.asList(ColorConstants.getInstance(), ComplicationConstants.getInstance(),
                WatchConstants.getInstance(), WeatherConstants.getInstance(), GoogleFitConstants.getInstance());
    }

    /**
     * Copies every stored setting (or its default) into ConfigData.
     */
    public static void refreshConfigData(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            // Only keys present in a default map reach ConfigData.
            for (String key : constants.getDefaultValueMap().keySet()) {
                constants.setConfigValue(context, key);
            }
        }
    }

    /**
     * Settings sent as a message: stored and applied like a data item.
     */
    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        saveAllDataToPreference(context, dataMap);
    }

    /**
     * Stores every key of the map, then copies it into ConfigData through the constants class that
     * owns it.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        for (String key : dataMap.keySet()) {
            // Stored first, since setConfigValue is given only the key. A string list arrives as a
            // list and is stored as a set.
            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
            for (CommonConstants constants : getAllConstants()) {
                // A key that no constants class owns is still stored but not applied. A key found
                // in two maps is applied by both.
                if (constants.getDefaultValueMap().containsKey(key)) {
                    constants.setConfigValue(context, key);
                }
            }
        }
    }

    /**
     * Sets the weather sent by the phone (JSON under "WEATHER_DATA"); a missing or unreadable
     * payload leaves the current weather as it is.
     */
    public static void setWeatherData(DataMap dataMap) {
        try {
            // A missing key gives null from getString, and Gson returns null for null input, so
            // the check below also covers a missing payload.
            CurrentWeatherData weatherData = new Gson().fromJson(dataMap.getString(WeatherConstants.KEY_WEATHER_DATA), CurrentWeatherData.class);
            if (weatherData != null) {
                ConfigData.get().currentWeatherData = weatherData;
            }
        } catch (JsonParseException e) {
            Log.d(TAG, "setWeatherData: unreadable weather data: " + e);
        }
    }

    /**
     * Sets the fitness history sent by the phone (JSON under "GOOGLE_FIT_DATA") and today's values
     * from its entry for today; a missing or unreadable payload changes nothing.
     */
    public static void setFitData(DataMap dataMap) {
        FitnessDataSummary summary;
        try {
            summary = new Gson().fromJson(dataMap.getString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA), FitnessDataSummary.class);
        } catch (JsonParseException e) {
            Log.d(TAG, "setFitData: unreadable fit data: " + e);
            return;
        }
        if (summary == null) {
            return;
        }
        ConfigData configData = ConfigData.get();
        configData.fitnessDataSummary = summary;

        // Local midnight today, in the device's default time zone.
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        DailyFitnessDataSummary today = null;
        for (DailyFitnessDataSummary daily : summary.getDataSummaries()) {
            // Every entry starting at or after midnight matches; the last such entry in list order
            // wins.
            if (daily.getStartTime() >= startOfToday.getTimeInMillis()) {
                today = daily;
            }
        }

        // Without an entry for today, every value drops to 0 rather than keeping the previous
        // day's.
        configData.currentSteps = today != null && today.getSteps() != null ? today.getSteps().getStepsCount() : 0;
        configData.currentDistance = today != null && today.getDistance() != null ? today.getDistance().getDistance() : 0;
        configData.currentCalories = today != null && today.getCalories() != null ? today.getCalories().getCalories() : 0;
        // Reset first, so a type absent from today's activities reads 0 rather than an older
        // value.
        configData.currentWalkingDuration = 0;
        configData.currentRunningDuration = 0;
        configData.currentBikingDuration = 0;
        if (today != null) {
            for (ActivitiesData activity : today.getActivities()) {
                // Other types are ignored, and a repeated type keeps its last value.
                switch (activity.getType()) {
                    case "walking":
                        // The cast truncates toward zero: 12.9 becomes 12.
                        configData.currentWalkingDuration = (long) activity.getValue();
                        break;
                    case "running":
                        configData.currentRunningDuration = (long) activity.getValue();
                        break;
                    case "biking":
                        configData.currentBikingDuration = (long) activity.getValue();
                        break;
                }
            }
        }
        // The sum covers these three kinds only; other activity types are not counted.
        configData.currentDuration = configData.currentWalkingDuration + configData.currentRunningDuration
                + configData.currentBikingDuration;
    }

    /**
     * Writes every default back into preferences, except the keys a reset must keep (above all the
     * premium purchase).
     */
    public static void restoreDataOnPhone(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (String key : constants.getDefaultValueMap().keySet()) {
                // Kept keys are neither written nor removed, so a reset leaves their stored
                // values.
                if (!KEYS_KEPT_ON_RESTORE.contains(key)) {
                    // A null default removes the key.
                    PreferencesUtil.savePrefs(context, key, constants.getDefaultValue(key));
                }
            }
        }
    }

    /**
     * Sends one data item holding every setting's stored value (or its default) to the watch.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {
        DataMap dataMap = new DataMap();
        for (CommonConstants constants : getAllConstants()) {
            for (String key : constants.getDefaultValueMap().keySet()) {
                // Read with the default's type so the watch stores the same type back. A null
                // default with nothing stored gives null, which saveObject skips.
                TypeUtil.saveObject(dataMap, key, getStoredValue(context, key, constants.getDefaultValue(key)));
            }
        }
        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Reads a setting with the type of its default.
     */
    private static Object getStoredValue(Context context, String key, Object defaultValue) {
        // Defaults of any other type go to the String getter. A null default reads the stored
        // string or null.
        if (defaultValue instanceof Boolean) {
            return PreferencesUtil.getPrefs(context, key, (boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return PreferencesUtil.getPrefs(context, key, (int) defaultValue);
        } else if (defaultValue instanceof Long) {
            return PreferencesUtil.getPrefs(context, key, (long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return PreferencesUtil.getPrefs(context, key, (float) defaultValue);
        }
        return PreferencesUtil.getPrefs(context, key, (String) defaultValue);
    }
}
