package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * 某个team的信息
 */
data class AvatarTeamInfo(
    @SerializedName("avatarTeamName")
    var teamName: String
) {
}
