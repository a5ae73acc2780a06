/*
 * Lists the complications a user can pick, each with a settings icon and a title string resource,
 * and restores one from its stored constant name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines list of complications
 */
public enum ComplicationType {
    /**
     * EXTERNAL is first in declaration order, but lookups fall back to NONE, not to the first
     * constant.
     */
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    NONE(R.drawable.ic_none, R.string.title_complication_none),
    DATE(R.drawable.ic_settings_date, R.string.title_complication_date),
    DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),
    HEART_RATE(R.drawable.ic_settings_heart_rate, R.string.title_complication_heart_rate),
    /**
     * BUILT_IN_STEPS reuses the FIT_STEPS icon, so the two share an icon and differ only in their
     * title resource.
     */
    BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps);

    /**
     * Both fields are set only in the constructor and read through the getters below.
     */
    private int iconId;
    private int resourceId;


    ComplicationType(int pIconId, int pResId) {
        this.iconId = pIconId;
        this.resourceId = pResId;
    }


    /**
     * Compares with the default enum toString, the constant name, so matching is exact and case
     * sensitive; a null, renamed or unknown name gives NONE, so a stored value for a constant that
     * no longer exists becomes no complication.
     */
    public static ComplicationType getComplicationByName(String name) {
        for (ComplicationType type : ComplicationType.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return NONE;
    }


    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
