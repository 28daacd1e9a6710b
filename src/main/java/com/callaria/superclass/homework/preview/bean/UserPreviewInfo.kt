/*
 * Holds one lesson's preview summary as Gson reads it: counts and coin amounts arrive as strings,
 * the correct count is an Int, and both question-card lists may be null.
 */
package com.callaria.superclass.homework.preview.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson binds the JSON key "corretCount" to correctCount, so the annotation, not the field name,
 * sets the expected key.
 */
data class UserPreviewInfo(
    @SerializedName("clazzLessonIdx") var clazzLessonIdx: String,
    @SerializedName("clazzLessonName") var clazzLessonName: String,
    @SerializedName("previewSuccessCoin") var previewSuccessCoin: String,
    @SerializedName("qrCodeUrl") var qrCodeUrl: String,
    @SerializedName("totalPreviewCount") var totalPreviewCount: String,
    @SerializedName("shareCoin") var shareCoin:String,
    @SerializedName("answerQuestionInfos") var answerQuestionInfos: List<PreviewInfoQuestionCard>?,
    @SerializedName("qbAnswerQuestionInfos") var qbAnswerQuestionInfos: List<PreviewInfoQuestionCard>?,
    @SerializedName("corretCount") var correctCount: Int,
    @SerializedName("correctPercentage") var correctPercentage: String?
)
