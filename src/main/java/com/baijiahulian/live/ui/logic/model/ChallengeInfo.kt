/*
 * Moshi-serializable challenge state with a flag type, result code and text; absent JSON keys
 * leave -1, -1 and an empty string.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeInfo(@Json(name = "flagType") var flagType: Int = -1,
                         @Json(name = "challengeResult") var challengeResult: Int = -1,
                         @Json(name = "challengeText") var challengeText: String = "")
