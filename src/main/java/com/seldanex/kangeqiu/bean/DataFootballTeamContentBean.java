package com.seldanex.kangeqiu.bean;

/**
 * One team row. detail is the ready-made basketball line; football builds its line from the
 * team_* counts.
 */
public class DataFootballTeamContentBean {
    public String position;
    public String logo;
    public String name;
    public String value;
    public String detail;
    public int team_won;
    public int team_draw;
    public int team_lose;
    public int team_position;
}
