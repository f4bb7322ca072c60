package com.seldanex.kangeqiu.net;

/**
 * Addresses the API calls take whole (Retrofit @Url).
 */
public class ApiConfig {
    /**
     * Whether a match has the H5 odds page: append the match id. It is asked at the odds host
     * (ParamInterceptor.serverHost), which answers {"success": bool} without the envelope.
     */
    public static final String CHECK_ODDS_URL = "http://" + ParamInterceptor.serverHost + "/api/live/checkOdds?mid=";
}
