/*
 * Holds one saved speech evaluation result for Moshi JSON mapping; each of the five properties has
 * a default, so an instance can be built when keys are absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeechEvalSaveData(
    @Json(name = "starNum") val starNum: Int = 0,
    @Json(name = "overall") val overall: Int = 0,
    @Json(name = "userAudioUrl") val userAudioUrl: String = "",
    @Json(name = "pronunciationAdviceList") val pronunciationAdviceList: List<PronunciationAdviceData> = emptyList(),
    @Json(name = "wordScoreList") val wordScoreList: List<WordScoreData> = emptyList(),
)
