/*
 * Holds a search question, its result count as text, and the grouped result list, each defaulting
 * to empty.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISiteSearchPolymerizationModel (
    var searchQuestion: String = "", // 用户提问
    var searchDetailCount: String = "", // 搜索结果数量
    var searchDetailList: List<AISiteSearchPolymerizationItemModel> = emptyList() // 列表
)
