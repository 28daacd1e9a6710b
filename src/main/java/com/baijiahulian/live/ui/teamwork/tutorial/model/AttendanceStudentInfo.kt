/*
 * Gson-mapped entry for one attending student, giving their icon, display name and a flag marking
 * the current student.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

data class AttendanceStudentInfo(
    @SerializedName("attendanceStudentIcon")
    var studentIcon: String,
    @SerializedName("attendanceStudentName")
    var studentName: String,
    @SerializedName("isCurrentStudent")
    var isCurrentStudent: Boolean
) {
}
