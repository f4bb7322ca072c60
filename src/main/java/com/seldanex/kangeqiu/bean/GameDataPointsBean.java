package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * One stage of a points table (its rows in list, mode 1 for groups) or, in a league table, one
 * team row. grade_color is a "#RRGGBB" colour, used when grade is above 0.
 */
public class GameDataPointsBean {
    public String name;
    public int mode;
    public int mode_type;
    public List<GameDataStagePointsBean> list;

    public int position;
    public String logo;
    public int matched;
    public int won;
    public int draw;
    public int lose;
    public int goal;
    public int fumble;
    public int score;
    public int grade;
    public String grade_color;
    public String grade_name;
}
