package com.callaria.superclass.ad.logic

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 跳转的目标地址
 */
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class ExternalLinkJumpAddr {
    /**
     * 首页
     */
    @Json(name = "0")
    NONE,

    /**
     * 自定义链接
     */
    @Json(name = "6")
    CUSTOM,

    /**
     * 模考大赛考试页
     */
    @Json(name = "10")
    EXAM_NOTICE,
}
