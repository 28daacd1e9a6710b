package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

/**
 * 题目内容模型
 */
sealed class ContentModel {
    /**
     * 跟读
     */
    data class StandardSpeak(
        @SerializedName("voiceInfoList")
        val voiceInfoList: List<VoiceInfo>
    ) : ContentModel()

    /**
     * AI互动跟读
     */
    data class AIInteractSpeak(
        val interactInfoList: List<TaskInfo>
    ) : ContentModel()

    /**
     * 互动跟读
     */
    data class InteractSpeak(
        @SerializedName("interactInfoList")
        val interactInfoList: List<EvaluateTaskInfo>
    ) : ContentModel()

    /**
     * 互动非跟读
     */
    data class InteractNonSpeak(
        @SerializedName("answerList")
        val answerList : List<Answer>
    ) : ContentModel()

    /**
     * 录制口语题
     */
    data class Record(
        @SerializedName("videoUrl")
        var videoUrl: String = ""
    ) : ContentModel()

    /**
     * AI场景对话
     */
    data class AITalk(
        @SerializedName("videoList")
        val videoList: List<Video>, // 场景视频列表
        @SerializedName("dialogList")
        val dialogList: List<TaskInfo>, // 对话题列表
        @SerializedName("dialogSceneList")
        val dialogSceneList: List<Dialog>, // 对话场景列表
        @SerializedName("reviewList")
        val reviewList: List<Review>, // 回顾列表
        @SerializedName("sceneGroupId")
        var sceneGroupId: String = "" // 场景组ID
    ) : ContentModel()
}
