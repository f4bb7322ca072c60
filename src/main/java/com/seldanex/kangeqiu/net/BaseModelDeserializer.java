/*
 * Turns each API envelope into a BaseModel. It first drops a "data" member whose shape cannot
 * match the declared payload. It then hands the object to a Gson instance that knows the seven
 * bean deserializers of this package. Those deserializers prune their own nested members the same
 * way, so a malformed field ends up null instead of failing the whole parse. Any exception,
 * including one thrown by a nested deserializer, gives an empty BaseModel.
 */
package com.seldanex.kangeqiu.net;

import com.renleria.base.net.BaseModel;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.bean.GameAnalysisData;
import com.seldanex.kangeqiu.bean.Initialize;
import com.seldanex.kangeqiu.bean.LineUpBean;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Odds;
import com.seldanex.kangeqiu.bean.OddsDetail;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.log.util.DebugLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BaseModelDeserializer implements JsonDeserializer<BaseModel<?>> {
    @Override
    public BaseModel<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        try {
            JsonObject jsonObject = json.getAsJsonObject();
            DebugLog.log("Http.response = " + jsonObject.toString());
            try {
                // getAsJsonObject casts the member, so it throws only when "data" is present but
                // is not an object (an array, a string, a number or JSON null). An absent member
                // gives null with no exception and is kept.
                JsonObject dataJson = jsonObject.getAsJsonObject("data");

            } catch (Exception e) {
                try {
                    boolean isArray = false;
                    if (typeOfT instanceof ParameterizedType) {
                        ParameterizedType type = (ParameterizedType) typeOfT;
                        // For BaseModel<List<Match>> the first type argument is a List, so an
                        // array in "data" is kept. For BaseModel<Match> a non-object "data" is
                        // removed and the payload stays null. A raw BaseModel type removes
                        // nothing.
                        if (type.getActualTypeArguments()[0] instanceof ParameterizedType && ((ParameterizedType) type.getActualTypeArguments()[0]).getRawType().equals(List.class)) {
                            isArray = true;
                        }
                        if (!isArray) {
                            jsonObject.remove("data");
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    jsonObject.remove("data");
                }
            }

            // The Gson is built on every call and has no adapter for BaseModel itself. So fromJson
            // below maps the envelope by reflection and does not come back into this method.
            Gson gson = new GsonBuilder().registerTypeAdapter(Match.class, new MatchDeserializer())
                    .registerTypeAdapter(Odds.class, new OddsDeserializer())
                    .registerTypeAdapter(Initialize.class, new InitializeDeserializer())
                    .registerTypeAdapter(OddsDetail.class, new OddsDetailDeserializer())
                    .registerTypeAdapter(BasketballStatistics.class, new BasketballStatisticsDeserializer())
                    .registerTypeAdapter(GameAnalysisData.class, new GameAnalysisDataDeserializer())
                    .registerTypeAdapter(LineUpBean.class, new LineUpBeanDeserializer())
                    .create();

            return gson.fromJson(jsonObject, typeOfT);
        } catch (Exception e2) {
            return new BaseModel<>();
        }

    }
}
