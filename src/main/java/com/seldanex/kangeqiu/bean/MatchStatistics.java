package com.seldanex.kangeqiu.bean;

/**
 * One technical statistic (type is its label) with the home and away values.
 */
public class MatchStatistics {
    public String type;
    public int home;
    public int away;
}
