package com.baijiahulian.common.network;

/**
 * A failed request: the HTTP code (-1 when there was no answer, or it could not be read) and why.
 */
public class NetResponseError {

    private final int httpCode;
    private final String reason;

    public NetResponseError(int httpCode, String reason) {
        this.httpCode = httpCode;
        this.reason = reason;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "NetResponseError{httpCode=" + httpCode + ", reason='" + reason + "'}";
    }
}
