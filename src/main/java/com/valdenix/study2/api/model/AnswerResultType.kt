/*
 * Maps the integer answer-result codes 0 to 4 in JSON onto enum constants by their @Json names.
 */
package com.valdenix.study2.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fallback value "0" is the JSON name of UNKNOWN. Moshi codegen generates no adapter here.
 */
@EnumFallback(originType = EnumRawType.Int, fallbackValue = "0")
@JsonClass(generateAdapter = false)
enum class AnswerResultType {

    @Json(name = "0")
    UNKNOWN,

    @Json(name = "1")
    RIGHT,

    @Json(name = "2")
    WRONG,

    @Json(name = "3")
    NO_ANSWER,

    @Json(name = "4")
    UNABLE_CORRECT;

}
