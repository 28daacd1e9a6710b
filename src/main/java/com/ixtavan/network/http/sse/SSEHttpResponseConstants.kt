/*
 * Numbers the four stream callback kinds: open, event, closed, failure.
 */
package com.ixtavan.network.http.sse

object SSEHttpResponseConstants {
    const val RESPONSE_TYPE_ON_OPEN = 1
    const val RESPONSE_TYPE_ON_EVENT = 2
    const val RESPONSE_TYPE_ON_CLOSED = 3
    const val RESPONSE_TYPE_ON_FAILURE = 4
}
