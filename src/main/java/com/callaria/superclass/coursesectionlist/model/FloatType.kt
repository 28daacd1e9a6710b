/*
 * Maps the JSON values 0, 1 and -1 to three constants through their @Json names, and type keeps
 * the same number as an Int; generateAdapter = false keeps Moshi codegen from producing an adapter
 * for it.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@EnumFallback(
    originType = EnumRawType.Int,
    fallbackValue = "0",
)
@JsonClass(generateAdapter = false)
enum class FloatType(val type: Int) {
    @Json(name = "0")
    UnChanged(0),

    @Json(name = "1")
    Upward(1),

    @Json(name = "-1")
    Downward(-1),
}
