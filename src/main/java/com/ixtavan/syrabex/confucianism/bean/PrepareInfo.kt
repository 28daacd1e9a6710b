/*
 * Holds the preparation state sent by the server, with its teacher, course booking, current week,
 * course index and evaluation details, mapped from JSON by Gson through the serialized names.
 * Every field has a default, so the class can also be built with no arguments, and the raw isSys
 * flag stays private behind a Boolean accessor.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.ixtavan.network.http.respone.TeacherInfo
import com.google.gson.annotations.SerializedName

data class PrepareInfo(
    @SerializedName("isAddTeacher")
    val isAddTeacher: Boolean = false,
    @SerializedName("campRecordId")
    val campRecordId: Int = 0,
    @SerializedName("isBookCourse")
    val isBookCourse: Boolean = false,
    @SerializedName("showBookCourse")
    val showBookCourse: Boolean = true,
    @SerializedName("courseIndex")
    val courseIndex: Int = 0,
    @SerializedName("curWeek")
    val curWeek: Int = 0,
    @SerializedName("isEditUser")
    val isEditUser: Boolean = false,
    @SerializedName("teacherInfo")
    val teacherInfo: TeacherInfo? = null,
    @SerializedName("reservationUrl")
    val reservationUrl: String = "",
    @SerializedName("courseTableName")
    val courseTableName: String = "",
    @SerializedName("isSys")
    private val isSys: Int = 0,
    @SerializedName("evalCourseInfo")
    val evalCourseInfo: EvalCourseInfo? = null
){
    // The server sends isSys as an int flag; 1 means true
    fun isSys(): Boolean{
        // Any value other than 1, including the default 0, gives false.
        return isSys == 1
    }
}
