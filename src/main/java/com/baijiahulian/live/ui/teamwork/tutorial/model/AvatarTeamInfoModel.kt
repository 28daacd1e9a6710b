package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * desc: teamArea 头像信息
 */
data class AvatarTeamInfoModel(
    @SerializedName("attendanceStudentInfoList")
    var studentInfo: MutableList<AttendanceStudentInfo>,
    @SerializedName("avatarTeamInfoList")
    var teamInfoList: List<AvatarTeamInfo>,
    @SerializedName("userTeamInfo")
    var userTeamInfoList: UserTeamInfo,
    @SerializedName("isDisplayAnimation")
    var isDisplayAnimation: Int
) {
}
