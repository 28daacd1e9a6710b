/*
 * Maps page types to int codes; each JSON name is its code as a string, and the fallback
 * annotation names "1", RECOMMEND's JSON name, with an Int raw type.
 */
package com.valdenix.course.data

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "1", originType = EnumRawType.Int)
enum class PageType(val value: Int) {
    @Json(name = "1")
    RECOMMEND(1),

    @Json(name = "11")
    CARE(11),

    @Json(name = "12")
    TOPIC(12),

    @Json(name = "13")
    WEBPAGE(13),

    @Json(name = "14")
    CIRCLE(14),
}
