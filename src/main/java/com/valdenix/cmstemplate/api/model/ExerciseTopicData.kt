/*
 * Wraps the exercise topic list read from userTikuList, which is empty when that key is absent,
 * and declares the string constant EXERCISE_TOPIC_NO_ID.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程测试试题
 * @param exerciseTopics 课程测试题列表
 */
@JsonClass(generateAdapter = true)
data class ExerciseTopicData(
    @Json(name = "userTikuList") val exerciseTopics: List<ExerciseTopicItemData> = emptyList()
)

const val EXERCISE_TOPIC_NO_ID: String = "-1"
