package com.ixmelia.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the parts of a date and time that the watch face draws from a Calendar.
 */
public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * Hour of the day, 0-23.
     */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * Hour for the digital clock: 0-23 in 24-hour mode, 1-12 in 12-hour mode (midnight and noon
     * are 12).
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24h) {
        if (use24h) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        // Calendar.HOUR runs 0-11, with 0 at midnight and at noon. For example 00:30 gives 12 and
        // 13:05 gives 1.
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    /**
     * "AM" or "PM" in 12-hour mode, nothing in 24-hour mode.
     */
    public static String getHourFormat(Calendar calendar, boolean use24h) {
        if (use24h) {
            return "";
        }
        // AM covers hours 0-11. The strings are fixed and not localized.
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
    }

    /**
     * Short weekday name, for example "Mon".
     */
    public static String getDayOfWeekShort(Calendar calendar) {
        // Uses the default locale, so the text follows the system language.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Short month name, for example "Jan".
     */
    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Day of the month without padding, for example "5".
     */
    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month as a 0-based index, January is 0.
     */
    public static int getMonthAsIndex(Calendar calendar) {
        // Add 1 for the usual month number: March gives 2.
        return calendar.get(Calendar.MONTH);
    }
}
