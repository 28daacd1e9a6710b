/*
 * Wraps one TeacherDetailModel, defaulting to TeacherDetailModel() when teacherInfo is absent.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TeacherInfoModel(
    val teacherInfo: TeacherDetailModel = TeacherDetailModel()
)
