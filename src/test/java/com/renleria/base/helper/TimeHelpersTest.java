/*
 * Checks the relative times and dates of TimeZoneUtil, its countdown text and zone shifts, and how
 * DateHelper formats a time in the default zone.
 */
package com.renleria.base.helper;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** The date and time-zone rules of the match lists, news times and share countdowns. */
public class TimeHelpersTest {

    @Test
    public void recentTimesAreRelativeAndOldOnesAreDates() {
        long now = System.currentTimeMillis();
        // Three hours twenty minutes ago truncates to whole hours.
        assertEquals("3小时前", TimeZoneUtil.secondToTime(now - (3 * 60 + 20) * 60 * 1000L));
        // A time two days and a minute ahead also gives the two-day text, so the size of the
        // difference is what counts.
        assertEquals("2天前", TimeZoneUtil.secondToTime(now + 2 * 24 * 3600 * 1000L + 60_000));
        // Twenty days back is past the relative range, so the plain date is expected.
        long old = now - 20L * 24 * 3600 * 1000;
        assertEquals(DateHelper.dateFormat(old, "yyyy-MM-dd"), TimeZoneUtil.secondToTime(old));
    }

    @Test
    public void countdownSplitsDaysHoursMinutesAndSeconds() {
        assertEquals("1天1小时1分1秒", TimeZoneUtil.countdownToTime(TimeZoneUtil.DAY_SECOND + 3661));
        // Zero days and hours are left out of the text.
        assertEquals("1分0秒", TimeZoneUtil.countdownToTime(60));
    }

    @Test
    public void zonesMoveTheClockByTheirOffset() {
        Date date = new Date(1_700_000_000_000L);
        Date moved = TimeZoneUtil.transformTime(date, TimeZone.getTimeZone("GMT+08"), TimeZone.getTimeZone("GMT"));
        // Moving from GMT+8 to GMT takes eight hours off the millisecond value.
        assertEquals(date.getTime() - 8 * 3600 * 1000L, moved.getTime());
    }

    @Test
    public void datesFormatInTheDefaultZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
        try {
            assertEquals("2023-11-15 06:13", DateHelper.dateFormat(1_700_000_000_000L, "yyyy-MM-dd HH:mm"));
        } finally {
            // The default zone is restored so tests that run later keep the JVM's own zone.
            TimeZone.setDefault(saved);
        }
    }
}
