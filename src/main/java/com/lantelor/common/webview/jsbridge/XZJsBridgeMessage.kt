package com.lantelor.common.webview.jsbridge

import org.json.JSONArray
import org.json.JSONObject

/**
 * One message of the bridge, sent to js or taken from its queue as json. Only the set fields are
 * written.
 */
internal class XZJsBridgeMessage {
    var callbackId: String? = null
    var responseId: String? = null
    var responseData: String? = null
    var data: String? = null
    var handlerName: String? = null

    fun toJson(): String = toJsonObject().toString()

    private fun toJsonObject() = JSONObject().apply {
        callbackId?.let { put(CALLBACK_ID, it) }
        responseId?.let { put(RESPONSE_ID, it) }
        responseData?.let { put(RESPONSE_DATA, it) }
        data?.let { put(DATA, it) }
        handlerName?.let { put(HANDLER_NAME, it) }
    }

    companion object {
        private const val CALLBACK_ID = "callbackId"
        private const val RESPONSE_ID = "responseId"
        private const val RESPONSE_DATA = "responseData"
        private const val DATA = "data"
        private const val HANDLER_NAME = "handlerName"

        /**
         * Parses the js queue, a json array of messages. Throws on text that isn't one.
         */
        fun toArrayList(json: String?): MutableList<XZJsBridgeMessage>? {
            if (json.isNullOrEmpty()) return null
            val array = JSONArray(json)
            return MutableList(array.length()) { i ->
                val o = array.getJSONObject(i)
                XZJsBridgeMessage().apply {
                    callbackId = o.optStringOrNull(CALLBACK_ID)
                    responseId = o.optStringOrNull(RESPONSE_ID)
                    responseData = o.optStringOrNull(RESPONSE_DATA)
                    data = o.optStringOrNull(DATA)
                    handlerName = o.optStringOrNull(HANDLER_NAME)
                }
            }
        }

        private fun JSONObject.optStringOrNull(name: String): String? =
            if (has(name) && !isNull(name)) get(name).toString() else null
    }
}
