package com.seldanex.kangeqiu.bean;

/**
 * One CBA standings row. wonrate is a fraction as text, such as "0.625".
 */
public class CbaPointsRankBean {
    public int position;
    public String logo;
    public String name;
    public String won;
    public String lose;
    public String wonrate;
}
