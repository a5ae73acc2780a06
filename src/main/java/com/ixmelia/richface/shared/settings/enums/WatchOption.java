package com.ixmelia.richface.shared.settings.enums;

/**
 * Enum class defined watch menu options, which are visible in menu when complication applied.
 */
public enum WatchOption {

    //Watch application
    CLOCK,
    /**
     * Code that switches on or persists these constants by name depends on these identifiers, so
     * renaming one breaks existing references.
     */
    STOPWATCH,
    FORECAST,
    PLAYER,
    COMPASS,
    MENU,
    ACTIVE_TIME,

    //Google Fit
    STEPS,
    CALORIES,
    HEART_RATE,
    DISTANCE,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    ACTIVITY_WALKING,

    //Calendar
    MONTH_VIEW,
    WEEK_VIEW,
    TODAY_VIEW,


    DATE, HOUR_DIGITAL
}
