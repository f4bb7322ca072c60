package com.renleria.base.helper;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * millis is epoch milliseconds, formatted in the default time zone and locale.
     */
    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * dayOfWeek is Calendar.DAY_OF_WEEK (1 is Sunday); the name is in the context's locale.
     */
    public static String getWeek(Context context, int dayOfWeek) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new DateFormatSymbols(locale).getWeekdays()[dayOfWeek];
    }

    /**
     * Whether calendar falls on the day offset days from today (0 today, 1 tomorrow, -1
     * yesterday), year included.
     */
    public static boolean isDayFromToday(Calendar calendar, int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
