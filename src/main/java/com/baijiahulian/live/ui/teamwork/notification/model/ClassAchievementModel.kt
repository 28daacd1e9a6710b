/*
 * Holds one student's class achievement figures as parsed by Gson, with each property filled from
 * the JSON key named in its SerializedName annotation.
 */
package com.baijiahulian.live.ui.teamwork.notification.model

import com.google.gson.annotations.SerializedName

/**
 * The property energyCount is read from the JSON key energyValue, so parsing depends on the
 * annotation rather than the Kotlin name.
 */
data class ClassAchievementModel(
        @SerializedName("answerCount")
        var answerCount: Int,
        @SerializedName("coinCount")
        var coinCount: Int,
        @SerializedName("correctCount")
        var correctCount: Int,
        @SerializedName("energyValue")
        var energyCount: Int,
        @SerializedName("gainBestCount")
        var gainBestCount: Int,
        @SerializedName("studentIconUrl")
        var studentIconUrl: String,
        @SerializedName("priseCount")
        var priseCount: Int,
        @SerializedName("totalQuestionCount")
        var totalQuestionCount: Int
)
