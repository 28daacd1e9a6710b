/*
 * Wraps one shared static Gson so callers can turn objects into JSON text and parse JSON text back
 * into a given reflective Type.
 */
package com.valravia.android.zenberix_network.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json 转换工具
 */
public class Convert {

    private static final Gson GSON = new Gson();

    private Convert() {
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
