/*
 * Holds the preference keys and defaults for Google Fit settings: update interval, distance unit,
 * phone login flag and six activity goals. loadValues registers a default for each of these keys
 * with putKeyValue. Every read here passes the singleton's getDefaultValue(key) to
 * PreferencesUtil.getPrefs as the fallback, so a setting that was never saved yields its default.
 * setConfigValue copies one stored setting into the shared ConfigData object, while the static
 * getters return a setting directly and turn stored names back into enums. For each key, the
 * default's type and the cast its readers apply must agree.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;

public class GoogleFitConstants extends CommonConstants {

    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    public static final String GOALS_PREF = "GOALS_PREF";


    private static GoogleFitConstants instance;


    public static final String GOOGLE_FIT_UPDATE_PATH = "/guard_wear_update_google_fit_on_phone";
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = "/guard_wear_open_google_fit_on_phone";

    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";


    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";

    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";

    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;

    /**
     * Enum-valued settings are stored as strings, so these defaults are the string form of the
     * enum constant; getGoogleUpdateTime and getDistanceUnit turn them back into enums by name.
     */
    public static final String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();

    protected GoogleFitConstants(final ArrayMap<String, Object> array) {
        super(array);
    }

    @Override
    protected void loadValues() {
        // The boxed type of each value here fixes the cast its readers use: Strings for the two
        // enum settings, a Boolean for the login flag and Integers for the goals.
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);

        // For example, KEY_GOALS_STEPS maps to Integer 6000, so getGoals(context, KEY_GOALS_STEPS)
        // returns 6000 until another value is stored under that key.
        putKeyValue(KEY_GOALS_STEPS,  DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING,  DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING,  DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING,  DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE,  DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES,  DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        final ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;

            case KEY_DISTANCE_UNIT:
                configData.distanceUnit = PreferencesUtil.getPrefs(context, key, (String)getInstance().getDefaultValue(key));
                break;

            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // (boolean) on the Object default unboxes a Boolean; if the default for this key
                // were not a Boolean, the cast would throw ClassCastException.
                configData.loggedFromPhone = PreferencesUtil.getPrefs(context, key, (boolean)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_STEPS:
                configData.goalSteps = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_WALKING:
                configData.goalWalking = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_RUNNING:
                configData.goalRunning = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_BIKING:
                configData.goalBiking = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_DISTANCE:
                configData.goalDistance = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;

            case KEY_GOALS_CALORIES:
                configData.goalCalories = PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the shared instance with an empty ArrayMap on the first call and returns that same
     * object afterwards, so every reader gets its defaults from one instance.
     */
    public static GoogleFitConstants getInstance() {
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context) {
        final String time = PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME, (String)getInstance().getDefaultValue(KEY_GOOGLE_UPDATE_TIME));
        return GoogleFitUpdateTime.getTimeByName(time);
    }

    public static DistanceUnit getDistanceUnit(Context context) {
        final String name = PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT, (String)getInstance().getDefaultValue(KEY_DISTANCE_UNIT));
        return DistanceUnit.getUnitByName(name);
    }



    /**
     * key must be one of the KEY_GOALS_* keys or another key whose default is an Integer; a String
     * or Boolean default makes the (int) cast throw ClassCastException.
     */
    public static int getGoals(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (int)getInstance().getDefaultValue(key));
    }

}
