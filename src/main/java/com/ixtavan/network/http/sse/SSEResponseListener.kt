/*
 * Receives a stream's open, raw event data, close and failure.
 */
package com.ixtavan.network.http.sse

interface SSEResponseListener<T> {
    fun onOpen()

    fun onEvent(data: String)

    fun onClosed()

    fun onFailure(t: Throwable?)

}
