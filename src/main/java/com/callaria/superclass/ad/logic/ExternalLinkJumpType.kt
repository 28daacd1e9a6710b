/*
 * Maps the integer jump type in ad JSON to an enum through Moshi names, with adType holding the
 * same number for code use.
 */
package com.callaria.superclass.ad.logic

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fallback value "-1" names the UNKNOWN entry, used for numbers not listed here.
 */
@EnumFallback(fallbackValue = "-1", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class ExternalLinkJumpType(val adType: Int) {
    /**
     * 未知类型
     */
    @Json(name = "-1") UNKNOWN(-1),
    /**
     * 无跳转
     */
    @Json(name = "0") NONE(0),
    /**
     * h5
     */
    @Json(name = "1") H5(1),
    /**
     * 微信小程序
     */
    @Json(name = "2") MINI_PROGRAM(2),
    /**
     * 微信客服
     */
    @Json(name = "3") CUSTOMER_SERVICE(3),
    /**
     * 原生页
     */
    @Json(name = "4") NATIVE(4),
}
