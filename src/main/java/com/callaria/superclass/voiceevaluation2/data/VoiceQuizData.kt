package com.callaria.superclass.voiceevaluation2.data

import com.google.gson.annotations.SerializedName

/**
 * 语音测评
 */
data class VoiceQuizData(
    @SerializedName("isFinished") var isFinished: Boolean?,
    @SerializedName("key") var key: String?,
    @SerializedName("sign") var sign: String?,
    @SerializedName("submitTime")var submitTime: Long?,
    @SerializedName("data") var data: String?,
    @SerializedName("type") var type: String?,
)
