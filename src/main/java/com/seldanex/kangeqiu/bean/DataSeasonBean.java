package com.seldanex.kangeqiu.bean;

/**
 * One season of a competition. selected is 1 for the season the server chose.
 */
public class DataSeasonBean {
    public int id;
    public String year;
    public int selected;
}
