package com.baijiahulian.pay.sdk.api.utils;

import androidx.annotation.NonNull;

/**
 * Result of a pay API request; requestCode is the code the caller passed in.
 */
public interface IHttpResponse<T> {
    void onSuccess(@NonNull T result, int requestCode);

    void onFailed(@NonNull HttpResponseError error, int requestCode);

    /** Bytes of the request or answer so far; most callers don't need it. */
    default void onProgress(int progress, int total) {
    }
}
