/*
 * Holds one call's outcome: the raw okhttp response plus either a converted body or an exception,
 * filled in by the onSuccess and onError factories or by the setters.
 */
package com.valravia.android.zenberix_network.response;

/**
 * 一次同步请求的结果: okhttp的原始返回, 转换后的数据或错误
 */
public class Response<T> {

    private final okhttp3.Response rawResponse;
    private T body;
    private Throwable exception;

    public Response(okhttp3.Response rawResponse) {
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> onError(okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>(rawResponse);
        response.exception = exception;
        return response;
    }

    public static <T> Response<T> onSuccess(okhttp3.Response rawResponse, T body) {
        Response<T> response = new Response<>(rawResponse);
        response.body = body;
        return response;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    /**
     * Returns -1 when no raw response is held.
     */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Success means only that no exception is set; the HTTP code is never checked, so a 500 reply
     * passed to onSuccess still counts as successful.
     */
    public boolean isSuccessful() {
        return exception == null;
    }
}
