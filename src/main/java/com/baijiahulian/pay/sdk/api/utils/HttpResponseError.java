/*
 * Error passed to IHttpResponse.onFailed. It holds a code (an HTTP code, a body code, or
 * ERROR_PARSE or ERROR_UNKNOWN), a reason and an optional raw response.
 */
package com.baijiahulian.pay.sdk.api.utils;

public class HttpResponseError {

    public static final int ERROR_PARSE = 501;
    public static final int ERROR_UNKNOWN = 900;

    private int code;

    private String reason;
    private String response;

    public HttpResponseError(int code) {
        this.code = code;
        this.reason = "";
    }

    public HttpResponseError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    /**
     * A null reason becomes "" on first read, so callers always get a non-null string.
     */
    public String getReason() {
        if (reason == null) {
            reason = "";
        }
        return reason;
    }

    public String getResponse() {
        return response;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
