package com.ixtavan.lib.speech.http;

/**
 * An HTTP answer other than 2xx; code is the HTTP status.
 */
public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
