/*
 * Holds the data for the badge introduction. Every property has a default, so an object can be
 * built from JSON that has any subset of the keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses BadgeIntroductionDataJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class BadgeIntroductionData(
    @Json(name = "pendantId")
    val pendantId: String = "",
    @Json(name = "pendantImageUrl")
    val pendantImageUrl: String = "",
    @Json(name = "pendantDesc")
    val pendantDesc: String = "",
    @Json(name = "extText")
    val extText: String = "",
    @Json(name = "button")
    val button: BadgeIntroductionButton = BadgeIntroductionButton(),
    @Json(name = "nickName")
    val nickName: String = "",
    @Json(name = "userAvatar")
    val userAvatar: String = ""
)
