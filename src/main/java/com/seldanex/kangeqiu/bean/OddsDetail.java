package com.seldanex.kangeqiu.bean;

/**
 * One bookmaker's odds; name is the bookmaker.
 */
public class OddsDetail {
    public String name;
    public OddsData data;
}
