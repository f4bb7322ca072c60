/*
 * Wraps a single day number, which is 0 when built without an argument.
 */
package com.seldanex.kangeqiu.widget.calendar.model;

public class DayNumber {

    private int number=0;

    public DayNumber(){

    }

    public DayNumber(int number){
        this.number=number;
    }

    public int getNumber() {
        return number;
    }
}
