package com.seldanex.kangeqiu.widget.calendar;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.seldanex.kangeqiu.bean.CalendarMatch;
import com.seldanex.kangeqiu.widget.calendar.adapter.CalendarDayAdapter;
import com.seldanex.kangeqiu.widget.calendar.model.YearMonth;
import com.seldanex.kangeqiu.widget.calendar.util.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The calendar's month grid (blank cells before day 1, weeks from Sunday) and its match counts. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {

    @Test
    public void monthGridStartsOnItsWeekday() {
        // March 2024 begins on a Friday: five blank cells, then 31 days
        CalendarDayAdapter march = new CalendarDayAdapter(new YearMonth(2024, 3), RuntimeEnvironment.getApplication());
        assertEquals(36, march.getItemCount());
        assertEquals(0, march.getItem(4).getDay());
        assertEquals(1, march.getItem(5).getDay());
        assertEquals(31, march.getItem(35).getDay());

        // September 2024 begins on a Sunday: no blank cell
        CalendarDayAdapter september = new CalendarDayAdapter(new YearMonth(2024, 9), RuntimeEnvironment.getApplication());
        assertEquals(30, september.getItemCount());
        assertEquals(1, september.getItem(0).getDay());

        assertEquals(29, CalendarUtils.getDaysInMonth(2024, 2));
        assertEquals(5, CalendarUtils.getMonthOffset(CalendarUtils.parseDate("2018-10-20", 4),
                CalendarUtils.parseDate("2019-03-01", 4)));
    }

    @Test
    public void matchCountsLandOnTheirDays() {
        CalendarDayAdapter march = new CalendarDayAdapter(new YearMonth(2024, 3), RuntimeEnvironment.getApplication());
        List<CalendarMatch> matches = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            matches.add(new CalendarMatch("2024-03-" + day, day == 10 ? 4 : 0));
        }
        march.setMatches(matches);
        assertEquals(4, march.getItem(5 + 9).getCount());
        assertEquals(0, march.getItem(5 + 10).getCount());
        assertEquals(0, march.getItem(0).getCount());

        // a list that does not cover the month leaves the counts as they were
        List<CalendarMatch> partial = new ArrayList<>();
        partial.add(new CalendarMatch("2024-03-01", 7));
        march.setMatches(partial);
        assertEquals(4, march.getItem(5 + 9).getCount());
    }
}
