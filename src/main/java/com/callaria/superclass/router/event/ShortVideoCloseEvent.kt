/*
 * Serializes the id and position to JSON, always writing the id.
 */
package com.callaria.superclass.router.event

import org.json.JSONObject

data class ShortVideoCloseEvent(
    val id: String, val position: String
) {
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        // A blank position such as "  " is left out rather than written as an empty value.
        if (position.isNotBlank()) {
            jsonObject.put("position", position)
        }
        return jsonObject
    }
}
