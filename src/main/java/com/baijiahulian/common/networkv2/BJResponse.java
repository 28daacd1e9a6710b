/*
 * Wraps one OkHttp Response and accepts a null response. The body is read into a string only once,
 * so callers can ask for it repeatedly.
 */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp response with its body read at most once as a string.
 */
public class BJResponse {

    private final Response response;
    private String responseString;

    public BJResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public boolean isSuccessful() {
        return response != null && response.isSuccessful();
    }

    public int code() {
        // -1 stands for no response at all, the same code HttpException uses for a call that
        // failed without one.
        return response == null ? -1 : response.code();
    }

    public String message() {
        return response == null ? null : response.message();
    }

    /**
     * Synchronized so two threads cannot both read the one-shot body, and the body is closed even
     * if reading fails. A null body is not cached and gives null on every call, while an empty
     * body is cached as an empty string.
     */
    public synchronized String getResponseString() throws IOException {
        if (responseString == null) {
            ResponseBody body = response == null ? null : response.body();
            if (body == null) {
                return null;
            }
            try {
                responseString = body.string();
            } finally {
                body.close();
            }
        }
        return responseString;
    }
}
