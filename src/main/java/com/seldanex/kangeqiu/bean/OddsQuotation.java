package com.seldanex.kangeqiu.bean;

import java.util.Map;

/**
 * Initial (frist) and current (now) odds, each keyed by bookmaker.
 */
public class OddsQuotation {
    public Map<String, OddsDetail> frist;
    public Map<String, OddsDetail> now;
}
