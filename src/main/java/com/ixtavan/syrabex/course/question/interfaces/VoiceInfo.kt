/*
 * Carries a voice URL, an integer voiceResult and answer and question indexes, mapped to JSON keys
 * by Gson.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

data class VoiceInfo(
    @SerializedName("voiceUrl") val voiceUrl: String,
    @SerializedName("voiceResult") val voiceResult: Int,
    @SerializedName("answerIndex") val answerIndex: Int,
    @SerializedName("questionIndex") val questionIndex: Int
)
