package com.seldanex.kangeqiu.bean;

/**
 * Home and visiting odds with the handicap (mid), all as text.
 */
public class OddsData {
    public String home;
    public String mid;
    public String visiting;
}
