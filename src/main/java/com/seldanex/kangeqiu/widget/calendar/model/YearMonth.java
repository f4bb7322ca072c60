/*
 * Holds a year and a month number. CalendarDayAdapter treats the month as 1-based and subtracts
 * one before passing it to GregorianCalendar.
 */
package com.seldanex.kangeqiu.widget.calendar.model;

import com.seldanex.kangeqiu.widget.calendar.util.StringUtils2;

public class YearMonth {

    /**
     * The month to display
     */
    private int month;

    /**
     * The year to display
     */
    private int year;

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        // Month 3 prints as "03", so the result is the year, a dash and two month digits.
        return year + "-" + StringUtils2.leftPadWith(month + "", 2, "0");
    }

}
