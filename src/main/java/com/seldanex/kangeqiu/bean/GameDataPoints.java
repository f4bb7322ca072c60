package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * type 1 is a league table, where each entry of score is one team row.
 */
public class GameDataPoints {
    public int type;
    public List<DataSeasonBean> seasons;
    public List<GameDataPointsBean> score;
}
