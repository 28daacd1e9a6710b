package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 权益状态 */
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class BookEquityCodeStatus {
    /** 默认 */
    @Json(name = "0") Default,

    /** 已领取 */
    @Json(name = "1") Received,

    /** 已冻结 */
    @Json(name = "2") Freeze,

    /** 冻结确认 */
    @Json(name = "3") FreezeConfirm,

    /** 自己领取的权益码 */
    @Json(name = "5002") ReceivedBySelf,

    /** 他人领取的权益码 */
    @Json(name = "5003") ReceivedByOther
}
