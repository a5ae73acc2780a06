/*
 * Checks the digital hour and the AM/PM label that DateUtil derives from fixed local times on a
 * single date.
 */
package com.ixmelia.richface.shared.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilTest {

    /**
     * Date and seconds are fixed, so only the hour and minute vary between cases.
     */
    private static Calendar at(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JANUARY, 5, hourOfDay, minute, 7);
        return calendar;
    }

    @Test
    public void digitalHoursRunOneToTwelveIn12HourModeAndZeroTo23In24HourMode() {
        // In 12-hour mode both 0:30 and 12:00 show 12, and 13:05 shows 1.
        assertEquals(12, DateUtil.getHoursForDigital(at(0, 30), false));
        assertEquals(12, DateUtil.getHoursForDigital(at(12, 0), false));
        assertEquals(1, DateUtil.getHoursForDigital(at(13, 5), false));
        assertEquals(0, DateUtil.getHoursForDigital(at(0, 30), true));
        assertEquals(13, DateUtil.getHoursForDigital(at(13, 5), true));
    }

    @Test
    public void hourFormatIsAmOrPmIn12HourModeOnly() {
        assertEquals("AM", DateUtil.getHourFormat(at(0, 30), false));
        assertEquals("PM", DateUtil.getHourFormat(at(12, 0), false));
        // In 24-hour mode the label is empty.
        assertEquals("", DateUtil.getHourFormat(at(12, 0), true));
    }
}
