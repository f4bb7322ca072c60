package com.seldanex.kangeqiu.bean;

/**
 * One official notice. type 2 is an image notice. A non-zero mid or a url opens the match or the
 * page; arrival_type and arrival_value say where a text notice leads.
 */
public class OfficialNewsBean {
    public int type;
    public String title;
    public String content;
    public String img;
    public String url;
    public int mid;
    public int target;
    public int arrival_type;
    public String arrival_value;
    public String time;
}
