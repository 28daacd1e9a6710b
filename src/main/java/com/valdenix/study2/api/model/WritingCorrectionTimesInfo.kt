package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 作文批改的总次数
 */
@JsonClass(generateAdapter = true)
data class WritingCorrectionTimesInfo(
    @param:Json(name = "freeTimes") val freeTimes: Int = -1, //免费次数
    @param:Json(name = "buyTimes") val buyTimes: Int = -1, //购买次数

    @param:Json(name = "useTimes") val useTimes: Int = -1,//已使用的次数
    @param:Json(name = "remainTimes") val remainTimes: Int = -1//剩余次数
)
