/*
 * Holds one lesson card decoded from JSON with Moshi, with nested tag, star, task, button and
 * content objects; every property has a default, so a missing key leaves an empty string, false,
 * an empty list or a default nested object.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin property lessonNumber is read from and written to the JSON key "clazzLessonNumber",
 * so the JSON name must stay as written even if the property is renamed.
 */
@JsonClass(generateAdapter = true)
data class LessonCard(
    @Json(name = "clazzLessonNumber") val lessonNumber: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "cardType") val cardType: String = "",
    @Json(name = "cardTag") val cardTag: FlashTag = FlashTag(),
    @Json(name = "unlocked") val unlocked: Boolean = false,
    @Json(name = "lockToast") val lockToast: String = "",
    @Json(name = "rewardStars") val rewardStars: RewardStars = RewardStars(),
    @Json(name = "taskList") val taskList: List<FlashTask> = emptyList(),
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "titleTag") val titleTag: TitleTag = TitleTag(),
    @Json(name = "button") val button: Button = Button(),
    @Json(name = "cardContent") val cardContent: CardContent = CardContent(),
    @Json(name = "cardIcon") val cardIcon: String = "",
    @Json(name = "cardBgUrl") val cardBgUrl: String = "",
    @Json(name = "minVersion") val minVersion: String = "",
)
