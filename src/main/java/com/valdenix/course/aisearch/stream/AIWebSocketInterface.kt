/*
 * Socket contract: connect, close with a code and reason, and send text or image messages built as
 * JSON.
 */
package com.valdenix.course.aisearch.stream

import org.json.JSONException

 interface AIWebSocketInterface {

    fun connect()

    fun disconnect(code: Int, reason: String?)

    @Throws(JSONException::class)
    fun sendTextMessage(message: String)

    @Throws(JSONException::class)
    fun sendImageMessage(imageUrl: String, imageDesc: String)
}
