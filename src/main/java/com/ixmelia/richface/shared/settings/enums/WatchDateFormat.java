/*
 * Lists four date formats by title string resource only and restores one from its constant name,
 * falling back to TYPE_1.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines all available date formats
 */
public enum WatchDateFormat {
    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4);

    private int resourceId;

    WatchDateFormat(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Matching is exact and case sensitive, so "type_2" or null gives TYPE_1.
     */
    public static WatchDateFormat getFormatByName(String name) {
        for (WatchDateFormat format : WatchDateFormat.values()) {
            if (format.toString().equals(name)) {
                return format;
            }
        }
        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }
}
