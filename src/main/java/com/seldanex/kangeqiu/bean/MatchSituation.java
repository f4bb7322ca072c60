package com.seldanex.kangeqiu.bean;

/**
 * One live-text entry. key orders entries for paging. team is 1 for home, 2 for away and 0 for
 * the app itself; position 0 is a neutral note. isTitle rows are section headers built by the
 * adapter, not sent by the server.
 */
public class MatchSituation {
    public int key;
    public int type;
    public int team;
    public int position;
    public String time;
    public String text;
    public String score;
    public String section;
    public boolean isTitle;
}
