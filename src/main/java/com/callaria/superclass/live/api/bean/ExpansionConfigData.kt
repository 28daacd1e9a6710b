package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 道具包扩圈配置实体
 */

@JsonClass(generateAdapter = true)
data class ExpansionConfigData(
    @Json(name = "occasionList") val occasionList: List<OccasionListData> = emptyList(),
    @Json(name = "assignConfig") val assignConfig: AssignConfigData = AssignConfigData()
)
