/*
 * Carries the user's team details, which Gson fills from JSON whose avatar-prefixed keys map onto
 * the shorter property names.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.model

import com.google.gson.annotations.SerializedName

/**
 * All four values are strings, including the legion and team numbers, so the generated equals
 * compares them as text.
 */
data class UserTeamInfo  (
        /**
         * 用户所在组队的军团号
         */
        @SerializedName("avatarLegionNumber") var legionNumber : String,

        /**
         * 用户所在组队的icon地址
         */
        @SerializedName("avatarTeamIconUrl") var teamIconUrl :String,

        /**
         * 用户所在组队的队名
         */
        @SerializedName("avatarTeamName") var teamName :String,

        /**
         * 用户所在组队的队号
         */
        @SerializedName("avatarTeamNumber") var teamNumber :String
)
