package com.valdenix.course.api.param

import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.utils.feed.getGroupName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param lastMomentNumber 最后一条心声圈内容ID
 * @param momentAbGroup 心声圈AB组名称
 */
@JsonClass(generateAdapter = true)
data class CareMoreRequestParam(
    @Json(name = "lastMomentNumber") val lastMomentNumber: String = "",
    @Json(name = "gradeId") val gradeId: Int = localGradeId,
    @Json(name = "expGroup1") val momentAbGroup: String = getGroupName()
)
