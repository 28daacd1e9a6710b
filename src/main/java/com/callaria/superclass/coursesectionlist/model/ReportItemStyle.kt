/*
 * Item style codes parsed from JSON by the names "0" and "1". The EnumFallback annotation names
 * "0", which is UnKnown's JSON name.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class ReportItemStyle(val style: Int) {
    @Json(name = "0")
    UnKnown(0),
    @Json(name = "1")
    PlainStyle(1),
}
