/*
 * Deserializes Odds after removing "asia", "eu" or "bs" whenever one of them is present but is not
 * a JSON object. A market sent in another shape becomes a null field while the rest of the odds
 * still parse.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.Odds;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OddsDeserializer implements JsonDeserializer<Odds> {
    @Override
    public Odds deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            // getAsJsonObject throws ClassCastException for arrays, strings, numbers and JSON
            // null. An absent member returns null, raises nothing and is kept.
            JsonObject dataJson = jsonObject.getAsJsonObject("asia");
        } catch (Exception e) {
            jsonObject.remove("asia");
            e.printStackTrace();
        }
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("eu");
        } catch (Exception e) {
            jsonObject.remove("eu");
            e.printStackTrace();
        }
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("bs");
        } catch (Exception e) {
            jsonObject.remove("bs");
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
