/*
 * Maps the evaluation status numbers 1 to 3 in JSON to enum constants by their Json names, and
 * declares "3", EVALUATED, as the EnumFallback value.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@EnumFallback(fallbackValue = "3", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class EvaluateStatus(
    val status: Int
) {
    @Json(name = "1")
    UN_START(1),

    @Json(name = "2")
    EVALUATING(2),

    @Json(name = "3")
    EVALUATED(3)
}
