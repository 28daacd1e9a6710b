package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

/**
 * 场景（AI对话）
 */
data class Dialog(
    @SerializedName("openningRequestId")
    val openningRequestId: String, // 开场白
    @SerializedName("sceneId")
    val sceneId: String,
    @SerializedName("duration")
    val duration: Int, // 场景对话时长
    @SerializedName("maxInteraction")
    val maxInteraction: Int, // 场景允许的最大对话轮次
    @SerializedName("questionIndex")
    val questionIndex: Int
)
