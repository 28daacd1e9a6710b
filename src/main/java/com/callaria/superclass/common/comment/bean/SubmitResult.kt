/*
 * Holds a url string, empty by default; Moshi generates its adapter.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitResult(
    @Json(name = "url")
    var url: String = ""
)
