/*
 * Describes one team's row in a PK result, read from JSON by Gson and implementing
 * java.io.Serializable.
 */
package com.baijiahulian.live.ui.teamwork.notification.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Unlike the Int energy field in ClassAchievementModel, energyValue arrives here as a String.
 */
data class PkResultMode(
        @SerializedName("avatarTeamName")
        var avatarTeamName: String,
        @SerializedName("avatarTeamNumber")
        var avatarTeamNumber: String,
        @SerializedName("averageDuration")
        var averageDuration: Long,
        @SerializedName("energyValue")
        var energyValue: String,
        @SerializedName("idx")
        var idx: Int,
        @SerializedName("isCurrent")
        var isCurrent: Boolean
): Serializable
