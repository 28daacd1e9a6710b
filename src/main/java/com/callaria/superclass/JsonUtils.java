/*
 * Gson helpers that report failure by value instead of throwing. Serialization yields "" for null
 * input or for any exception. Parsing yields null for an empty or null string, or for malformed
 * JSON.
 */
package com.callaria.superclass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    public static String getJsonStringByObject(Object data) {
        if (data == null) {
            return "";
        }

        String result = "";
        try {
            String jsonStr = new Gson().toJson(data);
            if (jsonStr != null) {
                result = jsonStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only JsonSyntaxException is caught here; other exceptions from Gson still reach the caller.
     */
    public static Object getObjectByJsonString(String jsonStr, Type type) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

}
