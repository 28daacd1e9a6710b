package com.callaria.superclass.liveutils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON helpers of the live code.
 */
public class JsonUtils {

    /**
     * The object's top-level entries as strings (nested values in their JSON form); an empty map for null.
     */
    public static HashMap<String, String> json2HashMap(JSONObject jsonObject) {
        HashMap<String, String> result = new HashMap<>();
        if (jsonObject == null) {
            return result;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, jsonObject.optString(key));
        }
        return result;
    }
}
