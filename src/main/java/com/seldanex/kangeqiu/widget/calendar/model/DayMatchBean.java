/*
 * Holds one calendar grid cell: a day of the month and a match count, both 0 unless set. The
 * no-argument constructor makes a blank cell, which CalendarDayAdapter shows with no number and
 * disabled.
 */
package com.seldanex.kangeqiu.widget.calendar.model;

public class DayMatchBean {

    private int mDay;
    private int mCount;

    public DayMatchBean(){}

    public DayMatchBean(int day){
        mDay=day;
    }

    public int getCount() {
        return mCount;
    }

    public int getDay() {
        return mDay;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public String toString() {
        return "DayMatchBean{" +
                "mDay=" + mDay +
                ", mCount=" + mCount +
                '}';
    }
}
