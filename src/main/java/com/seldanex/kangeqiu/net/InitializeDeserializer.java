/*
 * Deserializes Initialize after removing "ads" when it is present but is not a JSON object, which
 * leaves that field null. An absent "ads" causes no exception and is left as is.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.Initialize;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class InitializeDeserializer implements JsonDeserializer<Initialize>{
    @Override
    public Initialize deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            JsonObject dataJson = jsonObject.getAsJsonObject("ads");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.remove("ads");
        }
        // The removal above is visible here because json and jsonObject are one instance.
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }
}
