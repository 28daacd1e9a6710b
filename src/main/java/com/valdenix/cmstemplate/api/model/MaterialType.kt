/*
 * Reads the JSON names "0" to "3" as UNKNOWN, VIDEO, AUDIO and PDF. The fallback annotation
 * declares Int raw values, with "0" (UNKNOWN's name) as the fallback, and MaterialChapterData uses
 * UNKNOWN as its fileType default.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(originType = EnumRawType.Int, fallbackValue = "0")
enum class MaterialType {
    @Json(name = "0")
    UNKNOWN,

    @Json(name = "1")
    VIDEO,

    @Json(name = "2")
    AUDIO,

    @Json(name = "3")
    PDF, //PDF文件

}
