package com.valravia.hubble.sdk.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the SDK.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
