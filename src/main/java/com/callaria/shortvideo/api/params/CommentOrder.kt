/*
 * Comment sort orders, each carrying its raw string. The EnumFallback annotation names LIKE as the
 * fallback value for string input.
 */
package com.callaria.shortvideo.api.params

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "LIKE", originType = EnumRawType.String)
enum class CommentOrder(val value: String) {
    @Json(name = "LIKE")
    LIKE("LIKE"),

    @Json(name = "TIME")
    TIME("TIME"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so fromValue("time") returns null and
         * fromValue("TIME") returns TIME.
         */
        fun fromValue(value: String) = values().find { it.value == value }
    }
}
