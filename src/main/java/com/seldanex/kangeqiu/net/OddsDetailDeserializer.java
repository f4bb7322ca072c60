/*
 * Deserializes OddsDetail after removing a "data" member that is not a JSON object. Any failure
 * becomes an empty OddsDetail, so this adapter never throws to its caller.
 */
package com.seldanex.kangeqiu.net;

import com.seldanex.kangeqiu.bean.OddsDetail;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.log.util.DebugLog;

import java.lang.reflect.Type;

public class OddsDetailDeserializer implements JsonDeserializer<OddsDetail> {
    @Override
    public OddsDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            try {
                JsonObject dataJson = jsonObject.getAsJsonObject("data");
            } catch (Exception e) {
                DebugLog.logDebug("OddsDetailDeserializer.remove.Data");
                jsonObject.remove("data");
            }
            Gson gson = new Gson();
            // Uses OddsDetail.class rather than typeOfT, so the result is always built as
            // OddsDetail whatever type the caller asked for.
            return gson.fromJson(jsonObject, OddsDetail.class);
        } catch (Exception e2) {
            return new OddsDetail();
        }
    }
}
