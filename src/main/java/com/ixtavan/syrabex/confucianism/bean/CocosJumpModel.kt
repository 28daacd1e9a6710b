/*
 * Parcelable pair of a course id and a question id, read by Gson and passed through a Bundle.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both ids default to 0 when absent.
 */
@Parcelize
data class CocosJumpModel(
    @SerializedName("courseId")
    val courseId: Int = 0,               // 课程id
    @SerializedName("questionId")
    val questionId: Int = 0               // 题目id
) : Parcelable
