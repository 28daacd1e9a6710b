/*
 * Keeps request parameters as strings in a LinkedHashMap, so they stay in insertion order. A
 * repeated key overwrites the value but keeps its first position. getParams returns the live map
 * itself, so changes made through it change these parameters.
 */
package com.baijiahulian.pay.sdk.api.utils;

import java.util.LinkedHashMap;
import java.util.Map;

class HttpParams implements IHttpParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    @Override
    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    @Override
    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
