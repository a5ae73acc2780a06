/*
 * Tests TimeUtil's duration formatting and its weekday name, using only java.util time classes and
 * no Android runner.
 */
package com.ixmelia.richface.shared.time;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void formatTimeUnitGivesHoursAndTwoDigitMinutes() {
        // 59,999 ms is just under a minute and truncates to 0:00. 90 minutes gives 1:30. Hours do
        // not wrap at 24, so 26 h 5 min gives 26:05.
        assertEquals("0:00", TimeUtil.formatTimeUnit(59_999));
        assertEquals("1:30", TimeUtil.formatTimeUnit(90 * 60_000L));
        assertEquals("26:05", TimeUtil.formatTimeUnit((26 * 60 + 5) * 60_000L));
        assertEquals("05", TimeUtil.formatTwoDigitNumber(5));
    }

    @Test
    public void getWeekNameReadsInTheCalendarZoneAndLeavesItUnchanged() {
        Locale locale = Locale.getDefault();
        // The default locale is forced to US so the short weekday reads "Tue". The finally block
        // restores the previous locale so later tests are unaffected.
        Locale.setDefault(Locale.US);
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+02:00"));
            // The calendar is given its own time so the test can check that getWeekName does not
            // leave the queried time in it.
            calendar.setTimeInMillis(1_700_000_000_000L);
            // 2024-01-01 23:30 UTC is a Monday in UTC and already Tuesday at GMT+2.
            long mondayLateUtc = 1_704_151_800_000L;

            assertEquals("Tue", TimeUtil.getWeekName(mondayLateUtc, calendar));
            assertEquals(1_700_000_000_000L, calendar.getTimeInMillis());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
