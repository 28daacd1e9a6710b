package com.callaria.superclass.network.retrofit

import com.callaria.superclass.network.retrofit.exception.ApiException

/**
 * The failure handed to GtApiCallback.onFailure: the server's errno (-1 when the failure is not an
 * ApiException, such as a network error) and its message.
 */
class GtApiThrowable(cause: Throwable) : Throwable(cause.message, cause) {
    val code: Int = (cause as? ApiException)?.code ?: -1
}
