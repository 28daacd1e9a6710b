package com.zenberix.livecore.utils;

import com.google.gson.JsonObject;

/**
 * JsonObject helpers.
 */
public class JsonObjectUtil {

    /**
     * True when the object is null or has no value (or a JSON null) under key.
     */
    public static boolean isJsonNull(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull();
    }
}
