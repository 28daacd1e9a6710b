/*
 * Reads the JSON names "0", "1" and "2" as UNKNOWN, ON_SHELF and OFF_SHELF. The fallback
 * annotation declares Int raw values, with "0" (UNKNOWN's name) as the fallback.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(originType = EnumRawType.Int, fallbackValue = "0")
enum class MaterialStatusType {
    @Json(name = "0")
    UNKNOWN,

    @Json(name = "1")
    ON_SHELF,

    @Json(name = "2")
    OFF_SHELF,
}
