package com.renleria.base.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonTools {

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * json must be a JSON array whose elements map onto cls.
     */
    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
