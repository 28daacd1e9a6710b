/*
 * Shares one default Gson, created at class load; every getGson call returns that same instance.
 */
package com.callaria.superclass.network.rx.impl;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public final class GsonFactory {
    @NonNull
    private final static Gson sGson = new Gson();

    private GsonFactory() {

    }

    @NonNull
    public static Gson getGson() {
        return sGson;
    }
}
