package com.valravia.android.zenberix_network.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the network layer: objects to JSON text.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
