/*
 * Request body with seven fields, each mapped by @Json to a JSON key of its own. Every field has a
 * default, so a decoded object keeps the default for any key the input lacks.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchRequestParam(
    @Json(name = "externalJoin")
    var isExternalJoin: Boolean = true,
    @Json(name = "messageId")
    var messageId: String = "",
    @Json(name = "createTime")
    var createTime: Long = 0,
    @Json(name = "chatMode")
    var chatMode: Int = 0,
    @Json(name = "roomId")
    var roomId: String = "",
    @Json(name = "chatModeExit")
    var chatModeExit: Boolean = false,
    @Json(name = "roomAsked")
    var roomAsked: Boolean = false
)
