package com.dordero.android.client.util;

import com.dordero.android.client.bean.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson reading and writing of the server's answers. An answer that can't be read gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.error("JsonUtils", e.toString());
            return null;
        }
    }

    public static ApiResult parseApiResult(String json) {
        return fromJson(json, ApiResult.class);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
