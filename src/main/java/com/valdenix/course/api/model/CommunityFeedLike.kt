/*
 * A Moshi codegen model whose defaults apply when a key is absent: isFirstLike and isLiked default
 * to false, likeNumber to -1, and specialEffectsInfo to a new instance.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter = true)
data class CommunityFeedLike(
    @Json(name = "isFirstLike")
    val isFirstLike: Boolean = false,
    @Json(name = "isLiked")
    val isLiked: Boolean = false,
    @Json(name = "likeNumber")
    val likeNumber: Int = -1,
    @Json(name = "specialEffectsInfo")
    val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo()
)
