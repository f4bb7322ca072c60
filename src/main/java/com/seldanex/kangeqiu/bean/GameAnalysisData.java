package com.seldanex.kangeqiu.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The analysis sections of a match. Their inner shapes are read by the analysis adapter, so they
 * are kept here as parsed JSON. secentHistory holds the recent results of each side.
 */
public class GameAnalysisData {
    public JsonElement scoreTable;
    public JsonArray basketBTS;
    public JsonObject basketProfile;
    public JsonObject battlesHistory;
    public GameHistoryRecentData secentHistory;
}
