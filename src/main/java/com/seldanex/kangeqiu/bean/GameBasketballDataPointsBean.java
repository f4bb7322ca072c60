package com.seldanex.kangeqiu.bean;

import java.util.List;

/**
 * One stage of a basketball ranking. mode 1 lists group standings and mode 2 knockout fixtures.
 */
public class GameBasketballDataPointsBean {
    public String name;
    public int mode;
    public List<GameBasketballStageDataPointsBean> list;
}
