package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 作文改错反馈信息
 * @property correctionId 批改结果 id
 * @property searchId 搜索ID
 * @property problemTypeList 问题类型
 * @property problemDesc 问题描述
 * @property problemScene 问题场景
 */
@JsonClass(generateAdapter = true)
data class CorrectFeedbackParam(
    @param:Json(name = "correctionId") val correctionId: String = "",
    @param:Json(name = "searchId") val searchId: String = "",
    @param:Json(name = "problemTypeList") val problemTypeList: List<Int> = emptyList(),
    @param:Json(name = "problemDesc") val problemDesc: String = "",
    @param:Json(name = "problemScene") val problemScene: Int = 1
)
