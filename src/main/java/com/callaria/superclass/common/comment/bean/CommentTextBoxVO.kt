/*
 * Mutable data holder of two Int counts and three Strings that Moshi maps to JSON by the @Json
 * keys, where absent keys take the zero or empty-string defaults.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentTextBoxVO(
        @Json(name = "tip")
        var tip: String = "",
        @Json(name = "moreWordCount")
        var moreWordCount: Int = 0,
        @Json(name = "coinCount")
        var coinCount: Int = 0,
        @Json(name = "coinFinalText")
        var coinFinalText: String = "",
        @Json(name = "coinChangeText")
        var coinChangeText: String = "",
)
