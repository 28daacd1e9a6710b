/*
 * Parcelable course id with its question data, filled by Gson.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs QuestionData to be parcelable too, and the default makes a fresh instance when
 * it is not supplied.
 */
@Parcelize
data class CourseBean(
    @SerializedName("courseId")
    val courseId: Int = 0,               // 课程id
    @SerializedName("questionData")
    val questionData: QuestionData = QuestionData()               // 题目数据
) : Parcelable
