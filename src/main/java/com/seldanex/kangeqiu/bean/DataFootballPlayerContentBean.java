package com.seldanex.kangeqiu.bean;

/**
 * One player row. position and value are shown as they come.
 */
public class DataFootballPlayerContentBean {
    public String position;
    public String logo;
    public String name;
    public String team;
    public String value;
    public int player_goal;
    public int player_assists;
    public int player_penalty;
    public int player_rebound;
}
