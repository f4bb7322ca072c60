/*
 * Deserializes BasketballStatistics after dropping "bts" or "bpsbp" when either is present but is
 * not a JSON array. Gson then leaves that field null instead of failing on a mismatched type.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BasketballStatisticsDeserializer implements JsonDeserializer<BasketballStatistics> {
    @Override
    public BasketballStatistics deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // json and jsonObject are the same tree, so the removals below are seen by fromJson at the
        // end. An input that is not an object throws IllegalStateException here.
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            JsonArray dataJson = jsonObject.getAsJsonArray("bts");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("bts");
        }
        try {
            JsonArray dataJson = jsonObject.getAsJsonArray("bpsbp");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("bpsbp");
        }
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
