package com.seldanex.kangeqiu.bean;

import com.google.gson.JsonObject;

/**
 * Recent results of the home side and of the away side, kept as parsed JSON.
 */
public class GameHistoryRecentData {
    public JsonObject home;
    public JsonObject away;
}
