/*
 * Holds one exercise topic item as read from JSON by a Moshi-generated adapter: link, description
 * texts, category ids and names, and subject level info.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys missing from the JSON take the defaults below. The category ids and the parent category
 * name fall back to EXERCISE_TOPIC_NO_ID, and the other strings to empty. An explicit JSON null
 * for any of these non-null fields makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class ExerciseTopicItemData(
    @Json(name = "extraDesc")
        val extraDesc: String = "",
    @Json(name = "subExtraDesc")
        val subExtraDesc: String = "",
    @Json(name = "jumpUrl")
        val jumpUrl: String = "",
    @Json(name = "parentTikuCategoryId")
        val parentTikuCategoryId: String = EXERCISE_TOPIC_NO_ID,
    @Json(name = "parentTikuCategoryName")
        val parentTikuCategoryName: String = EXERCISE_TOPIC_NO_ID,
    @Json(name = "tikuCategoryId")
        val tikuCategoryId: String = EXERCISE_TOPIC_NO_ID,
    @Json(name = "tikuCategoryName")
        val tikuCategoryName: String = "",
    @Json(name = "subjectLevelInfo")
        val subjectLevelInfo: SubjectLevelInfo = SubjectLevelInfo())
