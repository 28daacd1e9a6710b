package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 发音评分阈值配置。
 */
@JvmSuppressWildcards
@JsonClass(generateAdapter = true)
data class ScoreConfigData(
    @Json(name = "goodPronunciationScoreMin")
    val goodPronunciationScoreMin: Int = 0,
    @Json(name = "badPronunciationScoreMax")
    val badPronunciationScoreMax: Int = 0,
    @Json(name = "wordPronunciationAdviceScoreMax")
    val wordPronunciationAdviceScoreMax: Int = 0,
    @Json(name = "notShowUserPronunciationScoreMax")
    val notShowUserPronunciationScoreMax: Int = 0,
    @Json(name = "recordDurationLimit")
    val recordDurationLimit: Int = 0,
    @Json(name = "starConfigList")
    val starConfigList: List<StarConfigData> = emptyList(),
)
