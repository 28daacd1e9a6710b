package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 书籍扫描类型
 */
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class BookScanType {
    /** 未知 */
    @Json(name = "0") UNKNOWN,

    /** 视频 */
    @Json(name = "1") VIDEO,

    /** 批改 */
    @Json(name = "2") CORRECT
}
