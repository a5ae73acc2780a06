/*
 * Lists how long the screen stays on, each with an icon, a title string resource and a length in
 * milliseconds, and restores one from its constant name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

import java.util.concurrent.TimeUnit;

/**
 * Enum class defines screen operation time
 */
public enum ScreenTime {
    /**
     * DEFAULT is 5000 ms and uses the shared ic_none icon; the others run from 10000 to 60000 ms.
     * Unlike the update-time enums, lengths here are milliseconds.
     */
    DEFAULT(R.drawable.ic_none, R.string.title_setting_default, TimeUnit.SECONDS.toMillis(5)),
    SECONDS_10(R.drawable.ic_settings_screen_time_10s, R.string.title_setting_10_seconds, TimeUnit.SECONDS.toMillis(10)),
    SECONDS_15(R.drawable.ic_settings_screen_time_15s, R.string.title_setting_15_seconds, TimeUnit.SECONDS.toMillis(15)),
    SECONDS_20(R.drawable.ic_settings_screen_time_20s, R.string.title_setting_20_seconds, TimeUnit.SECONDS.toMillis(20)),
    SECONDS_25(R.drawable.ic_settings_screen_time_25s, R.string.title_setting_25_seconds, TimeUnit.SECONDS.toMillis(25)),
    SECONDS_60(R.drawable.ic_settings_screen_time_60s, R.string.title_setting_60_seconds, TimeUnit.SECONDS.toMillis(60));

    private int iconId;
    private int resourceId;
    private long time;


    ScreenTime(int pIconId, int pResId, long pTime) {
        this.iconId = pIconId;
        this.resourceId = pResId;
        this.time = pTime;
    }


    /**
     * A null or unknown name gives DEFAULT, and so 5000 ms.
     */
    public static ScreenTime getScreenTimeByName(String name) {
        for (ScreenTime time : ScreenTime.values()) {
            if (time.toString().equals(name)) {
                return time;
            }
        }
        return DEFAULT;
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
