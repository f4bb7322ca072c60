/*
 * Deserializes LineUpBean after removing "home" or "away" whenever either is present but is not a
 * JSON object. One malformed side then leaves only that field null, and the other side still
 * parses.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.LineUpBean;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LineUpBeanDeserializer implements JsonDeserializer<LineUpBean> {

    @Override
    public LineUpBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Throws IllegalStateException when the input is not an object. When this runs inside
        // BaseModelDeserializer, that exception ends in an empty BaseModel.
        JsonObject jsonObject = json.getAsJsonObject();

        try {
            JsonObject data = jsonObject.getAsJsonObject("home");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("home");
        }
        try {
            JsonObject data = jsonObject.getAsJsonObject("away");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("away");
        }
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
