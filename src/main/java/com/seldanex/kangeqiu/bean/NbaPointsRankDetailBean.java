package com.seldanex.kangeqiu.bean;

/**
 * One NBA standings row. wonrate is a fraction as text, such as "0.625".
 */
public class NbaPointsRankDetailBean {
    public int position;
    public String logo;
    public String name;
    public String won;
    public String lose;
    public String wonrate;
    public String game_back;
}
