/*
 * Gson maps the JSON key clazzLessonCoursewares onto a nullable list of per-lesson entries.
 */
package com.callaria.superclass.homework.errorbook.bean

import com.google.gson.annotations.SerializedName

data class ErrorBookInteractiveData(
    //课程课件数据列表
    @SerializedName("clazzLessonCoursewares")
    val lessonDataList: ArrayList<ErrorBookInteractiveLessonItemData>?
)
