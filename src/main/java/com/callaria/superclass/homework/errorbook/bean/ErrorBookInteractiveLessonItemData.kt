/*
 * One lesson's name and its question list, read by Gson from clazzLessonName and
 * wrongBookCoursewares; either may be null.
 */
package com.callaria.superclass.homework.errorbook.bean

import com.google.gson.annotations.SerializedName

data class ErrorBookInteractiveLessonItemData(
    //课程名称
    @SerializedName("clazzLessonName")
    val lessonName: String?,
    //当前课程选中题目列表
    @SerializedName("wrongBookCoursewares")
    val questionDataList: ArrayList<ErrorBookInteractiveListItemData>?
)
