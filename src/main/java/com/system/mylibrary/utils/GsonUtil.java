package com.system.mylibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers: object to JSON text, JSON (text or tree) to a bean or to a list of beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public static <T> T GsonToBean(JsonElement json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> List<T> GsonToList(JsonElement json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
