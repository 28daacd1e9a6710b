/*
 * Plain data holder whose @SerializedName keys map JSON fields to these properties for Gson. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor and a
 * missing key keeps its default value.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto

import com.ixtavan.network.http.respone.TeacherInfo
import com.google.gson.annotations.SerializedName

/**
 * isSysEnabled is derived from isSys, and only the value 1 counts as true, so 0, 2 or any other
 * number reads false.
 */
data class HomePopDto(

    @SerializedName("campRecordId")
    val campRecordId: Int = 0,
     @SerializedName("isAddTeacher")
    val isAddTeacher: Boolean = false,
     @SerializedName("isBookCourse")
    val isBookCourse: Boolean = false,
     @SerializedName("teacherInfo")
    val teacherInfo: TeacherInfo? = null,
     @SerializedName("reservationUrl")
    val reservationUrl: String = "",
     @SerializedName("subjectId")
    val subjectId: Int = 1,
     @SerializedName("isSys")
    val isSys: Int = 0,
     @SerializedName("courseTableName")
    val courseTableName: String = "",
     @SerializedName("campStartTime")
    val campStartTime: String = ""
) {
    // 是否体系课
    val isSysEnabled: Boolean
        get() = isSys == 1
}
