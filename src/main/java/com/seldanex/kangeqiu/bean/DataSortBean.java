package com.seldanex.kangeqiu.bean;

/**
 * One sort field offered for a data list; id is sent back as sort_id.
 */
public class DataSortBean {
    public int id;
    public String name;
}
