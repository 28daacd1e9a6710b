/*
 * Holds picture URLs and a source that defaults to 0, but toJSONObject writes only the URLs, never
 * the source.
 */
package com.callaria.superclass.router.event

import org.json.JSONArray
import org.json.JSONObject

data class PhotoEditorCloseEvent(val pictureUrls: List<String>, val source: Int = 0) {
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        // An empty list yields an empty JSON object with no key.
        if (pictureUrls.isNotEmpty()) {
            jsonObject.put("pictureUrls", JSONArray(pictureUrls))
        }
        return jsonObject
    }
}
