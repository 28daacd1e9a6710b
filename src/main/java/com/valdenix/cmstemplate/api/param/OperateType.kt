/*
 * Two-state operation flag whose constants map to the JSON names "0" and "1".
 */
package com.valdenix.cmstemplate.api.param

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
enum class OperateType {
    @Json(name = "0")
    enable,

    @Json(name = "1")
    disable
}
