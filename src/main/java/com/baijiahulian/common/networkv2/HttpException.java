package com.baijiahulian.common.networkv2;

/**
 * A failed network call: either an HTTP/server error code with its message, or the exception that
 * stopped the call (code -1 then).
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
