/*
 * Holds one scene's settings as Gson reads them from JSON. Every parameter has a default, so
 * Kotlin also generates a no-argument constructor, and any key missing from the JSON keeps its
 * default.
 */
package com.syrabex.platform.iAITalk.data

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the capitalized AIReviewButtonText and AIReviewCountdown keys onto
 * camel-case properties. teacherGender defaults to TEACHER_GENDER_FEMALE, which is 1.
 */
data class SceneDetail(
    // 视频链接
    @SerializedName("videoUrl") val videoUrl: String? = null,

    // 总时长，默认10
    @SerializedName("totalDuration") val totalDuration: Int = 10,

    // NPC ID
    @SerializedName("npcId") val npcId: String = "",

    // 点评按钮文字（可为null）
    @SerializedName("AIReviewButtonText") val aiReviewButtonText: String? = null,

    // AI点评倒计时，默认10
    @SerializedName("AIReviewCountdown") val aiReviewCountdown: Int = 10,

    // 首句插图图片（可为null）
    @SerializedName("firstSentenceImage") val firstSentenceImage: String? = null,

    // 最大回合次数，默认0
    @SerializedName("maxInteraction") val maxInteraction: Int = 0,
    // 教师性别: 1=女, 2=男
    @SerializedName("teacherGender") val teacherGender: Int = TEACHER_GENDER_FEMALE
)
