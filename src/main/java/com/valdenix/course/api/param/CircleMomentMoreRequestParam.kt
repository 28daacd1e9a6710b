package com.valdenix.course.api.param

import com.valdenix.course.data.PageType
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.common.account.localGradeId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 作为圈子继续加载更多的请求参数
@JsonClass(generateAdapter = true)
data class CircleMomentMoreRequestParam(
    @Json(name = "gradeId") val gradeId: Int = localGradeId,
    @Json(name = "pageType") val pageType: Int = PageType.CIRCLE.value,
    @Json(name = "subjectIds") val subjectIds: List<Long> = SubjectInterestedManager.userSubjectList.map { it.subjectId },
    @Json(name = "record") val record: String = "",
)
