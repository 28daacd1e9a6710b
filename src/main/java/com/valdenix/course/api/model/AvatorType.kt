/*
 * Lists the two AvatorType values, written to JSON as "1" and "2"; EnumFallback names "1" as its
 * fallbackValue with an Int raw type.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "1", originType = EnumRawType.Int)
enum class AvatorType {

    @Json(name = "1")
    Big,

    @Json(name = "2")
    Circle,
}
