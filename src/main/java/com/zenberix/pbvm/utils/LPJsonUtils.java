/*
 * Converts between objects, JSON strings and JsonObject trees through one Gson and one JsonParser,
 * both built once in the static initializer and shared by every method. An object becomes a
 * JsonObject by serializing it to a string and parsing that string back.
 */
package com.zenberix.pbvm.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * LPJsonUtils 用于JsonObject 转 MODEL
 */

public class LPJsonUtils {
    private static final String TAG = LPJsonUtils.class.getSimpleName();
    public static final JsonParser jsonParser;
    public static Gson gson;

    static {
        jsonParser = new JsonParser();
        final GsonBuilder builder = new GsonBuilder();
        // NaN and Infinity float and double values are written out instead of making Gson throw
        // during serialization.
        builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
    }

    /**
     * 转为JsonObject
     */
    public static JsonObject toJsonObject(Object object) {
        // getAsJsonObject throws when the parsed JSON is not an object, for example when the
        // argument serializes to a JSON array.
        return jsonParser.parse(toString(object)).getAsJsonObject();
    }

    public static JsonObject toJsonObject(String string) {
        return jsonParser.parse(string).getAsJsonObject();
    }

    public static <T> T parseString(String jsonstr, Class<T> clazz) {
        return gson.fromJson(jsonstr, clazz);
    }

    /**
     * 从JsonObject转为对象
     */
    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> clazz) {
        return gson.fromJson(jsonObject, clazz);
    }

    public static String toString(Object object) {
        if (object == null) {
            // Null maps to an empty string, not to the JSON literal null.
            return "";
        }
        return gson.toJson(object);
    }

    public static <T> T parseString(String jsonStr, Type clazzType) {
        // Unlike the Class overload, a null string or type returns null without reaching Gson.
        if (jsonStr == null || clazzType == null) {
            return null;
        }
        try {
            return gson.fromJson(jsonStr, clazzType);
        } catch (JsonSyntaxException e) {
            // Logs the text that failed to parse and then rethrows, so callers still receive the
            // syntax error.
            Log.e(TAG, "catch exception when format json str:" + jsonStr);
            throw e;
        }
    }
}
