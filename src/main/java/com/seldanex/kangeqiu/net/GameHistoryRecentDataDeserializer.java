/*
 * Deserializes GameHistoryRecentData after removing "home" or "away" when that member exists but
 * is not a JSON object. A malformed side then becomes a null field instead of a parse error.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.GameHistoryRecentData;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GameHistoryRecentDataDeserializer implements JsonDeserializer<GameHistoryRecentData> {
    @Override
    public GameHistoryRecentData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("home");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("home");
        }
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("away");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("away");
        }
        // A plain Gson is enough here because no custom adapter applies below this level. json
        // already reflects the removals, since it is the same instance as jsonObject.
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
