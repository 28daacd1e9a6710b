/*
 * Holds the advice for one word: the word, its phonetic symbol, its pronunciation and a nested
 * config. Every property has a default, so JSON that leaves a key out still parses.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PronunciationAdviceData(
    @Json(name = "word") val word: String = "",
    @Json(name = "phoneticSymbol") val phoneticSymbol: String = "",
    @Json(name = "pronunciation") val pronunciation: String = "",
    @Json(name = "baseInfo") val baseInfo: PronunciationAdviceConfigData = PronunciationAdviceConfigData(),
)
