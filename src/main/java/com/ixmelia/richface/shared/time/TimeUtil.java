package com.ixmelia.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats durations, two-digit numbers and weekday names for the watch face components.
 */
public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Formats a duration in milliseconds as "H:MM", for example 5400000 gives "1:30".
     */
    public static String formatTimeUnit(long millis) {
        // Integer division drops leftover seconds: 5459999 ms is 90 minutes, giving "1:30". Hours
        // are not capped at 24, and a negative duration puts a minus sign on both parts.
        long minutes = millis / 60000;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Pads a number to two digits, for example 5 gives "05".
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * Short weekday name ("Mon") of the given time, read in a copy of the calendar so its time
     * zone applies and the calendar itself is left unchanged.
     */
    public static String getWeekName(long timeMillis, Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.setTimeInMillis(timeMillis);
        // Locale.getDefault() gives the device language, unlike the Locale.US number formats
        // above.
        return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
