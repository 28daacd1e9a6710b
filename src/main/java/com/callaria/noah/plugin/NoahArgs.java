package com.callaria.noah.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The arguments a page passes with one bridge call: the JSON array of exec(service, action,
 * callbackId, args).
 */
public class NoahArgs {

    private final JSONArray baseArgs;

    public NoahArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public String optString(int index) {
        return baseArgs.isNull(index) ? null : baseArgs.optString(index);
    }

    public JSONObject optJSONObject(int index) {
        return baseArgs.optJSONObject(index);
    }

    @Override
    public String toString() {
        return baseArgs.toString();
    }
}
