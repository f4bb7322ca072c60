/*
 * Plain holder of three public lists (seasons, sort fields and player rows), with no logic.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class DataFootballPlayer {
    public List<DataSeasonBean> seasons;
    public List<DataSortBean> sort_field;
    public List<DataFootballPlayerContentBean> list;
}
