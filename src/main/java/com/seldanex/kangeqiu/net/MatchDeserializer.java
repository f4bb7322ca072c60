/*
 * Deserializes Match after removing "home", "visiting" or "ads" whenever that member is present
 * but is not a JSON object. Each check is separate, so a bad "ads" does not affect the two team
 * members. The pruned tree then goes to a plain Gson.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.Match;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MatchDeserializer implements JsonDeserializer<Match> {
    @Override
    public Match deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // This is the same instance as json, so the removals below change what fromJson reads at
        // the end.
        JsonObject jsonObject = json.getAsJsonObject();

        try {
            JsonObject data = jsonObject.getAsJsonObject("home");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("home");
        }
        try {
            JsonObject data = jsonObject.getAsJsonObject("visiting");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("visiting");
        }
        try {
            JsonObject data = jsonObject.getAsJsonObject("ads");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("ads");
        }
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
