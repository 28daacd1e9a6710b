package com.valravia.android.zenberix_network.model;

/**
 * 请求方式
 */
public enum OkMethod {
    GET("GET"),
    POST("POST");

    private final String value;

    OkMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
