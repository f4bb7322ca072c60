/*
 * Deserializes GameAnalysisData after pruning four members whose JSON shape does not match:
 * "battlesHistory", "secentHistory" and "basketProfile" must be objects and "basketBTS" must be an
 * array. The pruned object then goes to a Gson that routes any GameHistoryRecentData value inside
 * it through GameHistoryRecentDataDeserializer. That deserializer prunes the value's own "home"
 * and "away" members the same way.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.GameAnalysisData;
import com.seldanex.kangeqiu.bean.GameHistoryRecentData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GameAnalysisDataDeserializer implements JsonDeserializer<GameAnalysisData>{
    @Override
    public GameAnalysisData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            // An absent member yields null without an exception and is left alone. A present
            // member of the wrong kind throws ClassCastException and is removed.
            JsonObject dataJson = jsonObject.getAsJsonObject("battlesHistory");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("battlesHistory");
        }
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("secentHistory");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("secentHistory");
        }
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("basketProfile");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("basketProfile");
        }
        try {
            JsonArray dataJson = jsonObject.getAsJsonArray("basketBTS");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("basketBTS");
        }
        // A plain Gson would map GameHistoryRecentData by reflection and fail on a malformed
        // nested "home" or "away". Registering its deserializer carries the pruning one level
        // down.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GameHistoryRecentData.class, new GameHistoryRecentDataDeserializer())
                .create();
        return gson.fromJson(jsonObject, typeOfT);
    }
}
