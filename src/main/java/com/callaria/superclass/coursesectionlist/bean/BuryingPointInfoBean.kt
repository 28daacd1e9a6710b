package com.callaria.superclass.coursesectionlist.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 课程埋点信息
 * 包括科目、年级、课程类型、课程标签、班级编码、系列课号、系列课名称
 * */
@Parcelize
data class BuryingPointInfoBean(
    val jumpType: Int?,
    val subject: String = "",//科目
    val grade: MutableList<Int>,//年级
    val courseType: String = "",//课程类型
    val courseTag: MutableList<String>,//课程标签
    @SerializedName("clazz_number") val clazzNumber: String = "",//班级编码
    @SerializedName("subclazz_number") val subclazzNumber: String = "",//系列课号
    @SerializedName("name") val name: String = ""//系列课名称
) : Parcelable
