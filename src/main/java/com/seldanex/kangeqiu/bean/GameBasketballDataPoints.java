/*
 * Basketball ranking data: the offered seasons and one entry per ranking stage.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class GameBasketballDataPoints {
    public List<DataSeasonBean> seasons;
    public List<GameBasketballDataPointsBean> rank;
}
