/*
 * Describes one question type by its code, name and description, the ids of its questions, a
 * count, nested QuestionType entries and a mutable selection flag. Every property has a default,
 * so any JSON key that is missing falls back to it.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class QuestionTypeInfo(
    /** 题型id */
    @Json(name = "code")
    val code: Int = 0,
    /** 描述 */
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "isSelect")
    var isSelect: Boolean = false,
    /** 题目id列表 */
    @Json(name = "listQuestion")
    val listQuestion: List<Int> = emptyList(),
    /** 题型名称 */
    @Json(name = "name")
    val name: String = "",
    @Json(name = "questionCount")
    var questionCount: Int = 0,
    @Json(name = "listQuestionType")
    var listQuestionType: List<QuestionType> = emptyList(),
) : Serializable
