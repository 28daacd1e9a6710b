package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param cameraOpenTaskNeedMinutes: 打开摄入头的任务成功所需有效时长（单位分钟）
 * @param propsGuide: 礼物问号要展示的内容
 */
@JsonClass(generateAdapter = true)
data class StaticPropPackConfig(
    @Json(name = "cameraOpenTaskNeedMinutes")
    val cameraOpenTaskNeedMinutes: Long = 0L,
    @Json(name = "propsGuide")
    val propsGuide: Map<String, Any> = emptyMap()
)
