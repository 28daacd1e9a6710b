package com.ixtavan.rock.http;

/**
 * A toggle request that got no usable answer: an HTTP status other than 2xx, or a body without
 * the expected data.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
