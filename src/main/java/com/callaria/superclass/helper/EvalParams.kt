/*
 * Immutable settings for timing limits, type and language codes, content, audio handling and a
 * lexicon map, converted to and from JSON by a Moshi-generated adapter. Each property is bound to
 * the exact key in its @Json annotation, so the JSON keys mix camelCase and snake_case while the
 * Kotlin names stay camelCase.
 */
package com.callaria.superclass.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills any key absent from the JSON with the default written here. An
 * explicit null for any of these non-null properties makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class EvalParams(
    @Json(name = "speakType")
    val speakType: Int = 0,
    @Json(name = "target_user")
    val targetUser: Int = 0,
    @Json(name = "limitTime")
    val limitTime: Int = 300,
    @Json(name = "tolerable_silence_in_second")
    val tolerableSilenceInSecond: Int = 0,
    @Json(name = "timeinterval")
    val timeInterval: Int = 0,
    @Json(name = "evaluatorWaitTime")
    val evaluatorWaitTime: Int = 3,
    @Json(name = "type")
    val type: Int = 0,
    @Json(name = "lang")
    val lang: Int = 0,
    @Json(name = "enable_save_audio")
    val enableSaveAudio: Boolean = false,
    @Json(name = "detect_reading_completed")
    val detectReadingCompleted: Boolean = false,
    @Json(name = "require_real_time_result")
    val requireRealTimeResult: Boolean = false,
    @Json(name = "question_type")
    val questionType: Int = 0,
    @Json(name = "businessId")
    val businessId: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "caller")
    val caller: String = "heya",
    @Json(name = "contentId")
    val contentId: Int = 320000,
    @Json(name = "requestAudioFocus")
    val requestAudioFocus: Boolean = true,
    @Json(name = "audioFilePath")
    val audioFilePath: String = "",
    @Json(name = "lexiconType")
    val lexiconType: Int = 0,
    @Json(name = "lexicon")
    val lexicon: Map<String, String> = emptyMap()
)
