/*
 * Holds one feedBackCode integer, read and written under that JSON name, with a default of -1.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitInnerCodeParam(
    @Json(name = "feedBackCode")
    var feedBackCode: Int = -1,
)
