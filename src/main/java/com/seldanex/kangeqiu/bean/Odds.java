package com.seldanex.kangeqiu.bean;

/**
 * Odds of one match: Asian handicap, European and big/small.
 */
public class Odds {
    public OddsQuotation asia;
    public OddsQuotation eu;
    public OddsQuotation bs;
}
