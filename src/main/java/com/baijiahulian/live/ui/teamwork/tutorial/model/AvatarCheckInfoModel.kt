/*
 * Gson-mapped check-in status for a student, along with the icons of students who have checked in.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * The check-in, late and support flags are read as Int values, not Booleans.
 */
data class AvatarCheckInfoModel(
    @SerializedName("isCheckIn")
    var isCheckIn: Int,
    @SerializedName("signInCoin")
    var coin: Int,
    @SerializedName("studentBeLate")
    var isLate: Int,
    @SerializedName("functionSupport")
    var isSupportCheckIn: Int,
    @SerializedName("checkInStudentIconInfoList")
    var iconList: List<StudentIconInfo>
) {
}
