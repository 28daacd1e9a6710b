/*
 * Receives socket events; onOpen, onFailure and onClosed must be implemented, while both onMessage
 * overloads default to doing nothing.
 */
package com.valdenix.course.aisearch.stream

import com.valdenix.course.aisearch.api.model.AISearchResultModel

import org.json.JSONException

interface StreamCallback {
    fun onMessage(text: String) {}
    @Throws(JSONException::class)
    fun onMessage(data: AISearchResultModel) {}

    fun onOpen()
    fun onFailure()
    fun onClosed(code: Int, reason: String)
}
