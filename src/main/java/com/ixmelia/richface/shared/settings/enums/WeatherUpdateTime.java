/*
 * Lists weather refresh intervals of one, four and twelve hours, each with an icon, a title string
 * resource and a length in seconds, and restores one from its constant name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

import java.util.concurrent.TimeUnit;

/**
 * Enum class defines weather data update time
 */
public enum WeatherUpdateTime {
    /**
     * Lengths are seconds: 3600, 14400 and 43200.
     */
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    private long time;

    WeatherUpdateTime(int pIconId, int pResId, long pTime) {
        this.iconId = pIconId;
        this.resourceId = pResId;
        this.time = pTime;
    }


    /**
     * Null or unknown name gives HOUR_1; a name such as "MIN_10" that is valid for
     * GoogleFitUpdateTime also lands on HOUR_1 here.
     */
    public static WeatherUpdateTime getTimeByName(String name) {
        for (WeatherUpdateTime time : WeatherUpdateTime.values()) {
            if (time.toString().equals(name)) {
                return time;
            }
        }
        return HOUR_1;
    }


    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

}
