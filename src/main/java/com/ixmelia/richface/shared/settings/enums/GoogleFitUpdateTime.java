/*
 * Lists refresh intervals, each with an icon, a title string resource and a length in seconds, and
 * restores one from its constant name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

import java.util.concurrent.TimeUnit;

/**
 * Enum class defines data update times.
 */
public enum GoogleFitUpdateTime {
    /**
     * Lengths are seconds, not milliseconds: MIN_10 is 600, HOUR_4 is 14400 and HOUR_12 is 43200.
     */
    MIN_10(R.drawable.ic_settings_update_10m, R.string.title_setting_10_minutes, TimeUnit.MINUTES.toSeconds(10)),
    MIN_30(R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    private long time;


    GoogleFitUpdateTime(int pIconId, int pResId, long pTime) {
        this.iconId = pIconId;
        this.resourceId = pResId;
        this.time = pTime;
    }

    /**
     * A null or unknown name gives HOUR_1, an interval of 3600 seconds, not the first constant
     * MIN_10.
     */
    public static GoogleFitUpdateTime getTimeByName(String name) {
        for (GoogleFitUpdateTime time : GoogleFitUpdateTime.values()) {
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

    /**
     * Returns seconds, so callers working in milliseconds must scale it, for example 1800 becomes
     * 1800000 for MIN_30.
     */
    public long getTime() {
        return time;
    }
}
