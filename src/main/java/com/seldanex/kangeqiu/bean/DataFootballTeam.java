package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * type 1 asks for the won/draw/lose detail line under each team.
 */
public class DataFootballTeam {
    public int type;
    public List<DataSeasonBean> seasons;
    public List<DataSortBean> sort_field;
    public List<DataFootballTeamContentBean> list;
}
