/*
 * Tags which watch-face part a ColorPickerDialog choice is for; the listener receives it with the
 * color.
 */
package com.ixmelia.richface.guard.component;

public enum ColorPickerComponent {
    WATCH_INTERACTIVE,
    WATCH_AMBIENT,
    CIRCLE,
    HOUR,
    MINUTE,
    SECONDS,
    MONTH_DATE,
    WEATHER,
    SMS,
    CALLS,
    BATTERY_PHONE,
    BATTERY_WATCH,
    MARKERS,
    HANDS,
    TEXT_INTERACTIVE,
    TEXT_AMBIENT,
    BORDER,
    BORDER_AMBIENT
}
