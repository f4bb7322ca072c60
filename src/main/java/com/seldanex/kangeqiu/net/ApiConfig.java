package com.seldanex.kangeqiu.net;

/**
 * Paths the API calls take whole (Retrofit @Url); relative, so they go to the app's base URL.
 */
public class ApiConfig {
    /** Whether a match has odds: append the match id; the answer is {"success": bool}, without the envelope. */
    public static final String CHECK_ODDS_URL = "/api/live/checkOdds?mid=";
}
