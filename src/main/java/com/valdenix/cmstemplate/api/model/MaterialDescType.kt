/*
 * Reads the JSON names "0" and "1" as TXT and IMG. The fallback annotation declares Int raw
 * values, with "0" (TXT's name) as the fallback.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(originType = EnumRawType.Int, fallbackValue = "0")
enum class MaterialDescType {
    @Json(name = "0")
    TXT,

    @Json(name = "1")
    IMG,
}
