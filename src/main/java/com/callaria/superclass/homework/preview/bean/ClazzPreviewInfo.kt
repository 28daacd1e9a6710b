/*
 * Holds one class lesson's preview settings, which Gson fills from JSON through the SerializedName
 * keys. @Parcelize makes the record Parcelable so it can be passed in a Bundle.
 */
package com.callaria.superclass.homework.preview.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The property status is read from the JSON key previewStatus, and questionMarkInfoList may be
 * null or hold null entries.
 */
@Parcelize
data class ClazzPreviewInfo (

    /**
     * 课节ID
     */
    @SerializedName("clazzLessonNumber")
    var clazzLessonNumber: String,
    /**
     * 班级ID
     */
    @SerializedName("clazzNumber")
    var clazzNumber: String,
    /**
     * 课程
     */
    @SerializedName("courseNumber")
    var courseNumber: String,
    /**
     * 子班级
     */
    @SerializedName("subClazzNumber")
    var subClazzNumber: String,
    @SerializedName("isDefaultUrl")
    var isDefaultUrl: Boolean,
    @SerializedName("previewNumber")
    var previewNumber: String,
    /**
     * 视频地址
     */
    @SerializedName("previewVideoUrl")
    var previewVideoUrl : String,

    /**
     * 题型
     */
    @SerializedName("questionType")
    var questionType: Int,

    @SerializedName("previewStatus")
    var status: Int,

    /**
     * 题目标记列表
     */
    @SerializedName("questionMarkInfoList")
    var questionMarkInfoList: ArrayList<QuestionMarkInfo?>?,
) : Parcelable
