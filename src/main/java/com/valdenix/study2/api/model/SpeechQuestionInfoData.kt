/*
 * Holds one speech question and the user's last evaluation of it, read from JSON with Moshi; it
 * has no behaviour of its own.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the Kotlin defaults for absent keys, so a sparse response still
 * parses to "", 0, false or empty lists. The JSON key "lang" fills evaluationLanguage.
 */
@JsonClass(generateAdapter = true)
data class SpeechQuestionInfoData(
    @Json(name = "questionId") val questionId: String = "",
    @Json(name = "subjectId") val subjectId: String = "",
    @Json(name = "lang") val evaluationLanguage: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "sentence") val sentence: String = "",
    @Json(name = "originalAudioUrl") val originalAudioUrl: String = "",
    @Json(name = "userAudioUrl") val userAudioUrl: String = "",
    @Json(name = "lastScore") val lastScore: Int = 0,
    @Json(name = "lastStarNum") val lastStarNum: Int = 0,
    @Json(name = "hasEvaluated") val hasEvaluated: Boolean = false,
    @Json(name = "wordScoreList") val wordScoreList: List<WordScoreData> = emptyList(),
    @Json(name = "pronunciationAdviceList") val pronunciationAdviceList: List<PronunciationAdviceData> = emptyList(),
    @Json(name = "audioType") val audioType: Int = 0,
    @Json(name = "questionType") val questionType: Int = 0,
    @Json(name = "targetUser") val targetUser: Int = 0,
)
