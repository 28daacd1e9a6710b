/*
 * Turns the OkHttp event-source callbacks of SSEOkhttp into the simpler SSEResponseListener.
 * request stores the caller's listener, then starts the stream with one internal forwarding
 * listener that passes on open, each event's data string, close and failure. removeAllListener
 * clears the stored listener, so later callbacks reach no one.
 */
package com.ixtavan.network.http.sse

import com.ixtavan.common_library.utils.XLog
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class AudioSSEOkhttp<T> : SSEOkhttp() {

    private val TAG = "AudioSSEOkhttp"

    private var mSSEResponseListener: SSEResponseListener<T>? = null

    fun request(requestBody: RequestBody, listener: SSEResponseListener<T>) {
        this.mSSEResponseListener = listener
        super.request(requestBody, mEventSourceListener)
    }

    /**
     * Reads mSSEResponseListener at each callback, not at request time, so a listener replaced or
     * cleared mid-stream takes effect from the next callback.
     */
    private val mEventSourceListener = object : EventSourceListener() {

        override fun onOpen(eventSource: EventSource, response: Response) {
            // Exceptions thrown by the caller's onOpen or onEvent are logged and swallowed here;
            // onClosed and onFailure have no such guard.
            try {
                mSSEResponseListener?.onOpen()
            } catch (e: Exception) {
                XLog.d(TAG, "error -> error = ${e.message}")
            }
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            try {
                XLog.d(TAG, "onEvent -> data = ${data}")
                mSSEResponseListener?.onEvent(data)
            } catch (e: Exception) {
                XLog.d(TAG, "error -> error = ${e.message}")
            }
        }

        override fun onClosed(eventSource: EventSource) {
            mSSEResponseListener?.onClosed()
        }

        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?
        ) {
            mSSEResponseListener?.onFailure(t)
        }
    }

    fun removeAllListener() {
        mSSEResponseListener = null
    }

}
