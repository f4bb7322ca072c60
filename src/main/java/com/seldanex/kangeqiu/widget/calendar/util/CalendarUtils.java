package com.seldanex.kangeqiu.widget.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date arithmetic for the calendar. Months are numbered from 1 (January) to 12.
 */
public class CalendarUtils {
    /** The format code of "yyyy-MM-dd" dates. */
    private static final int FORMAT_DATE = 4;

    /** Parses text in the given format; null when it is not such a date. */
    public static Date parseDate(String text, int format) {
        if (format != FORMAT_DATE) {
            throw new IllegalArgumentException("Unknown date format " + format);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** Months from from's month to to's month: 2018-10-20 to 2019-03-01 gives 5. */
    public static int getMonthOffset(Date from, Date to) {
        return (getYear(to) - getYear(from)) * 12 + getMonth(to) - getMonth(from);
    }

    public static int getDaysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int daysInMonth(int year, int month) {
        return getDaysInMonth(year, month);
    }
}
