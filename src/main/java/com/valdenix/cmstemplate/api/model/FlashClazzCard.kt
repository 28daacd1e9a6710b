/*
 * Describes one class card decoded from JSON by Moshi. Each property is bound to its JSON key by
 * @Json, and every property is non-null with a default, so a JSON object may omit any key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills absent keys from the constructor defaults, such as tagType from
 * FlashLearnTagType.UNKNOWN and progress as 10. An explicit JSON null for any property makes
 * decoding fail.
 */
@JsonClass(generateAdapter = true)
data class FlashClazzCard(
        @Json(name = "clazzNumber")
        val clazzNumber: String = "",
        @Json(name = "courseId")
        val courseId:String = "",
        @Json(name = "clazzLessonNumber")
        val clazzLessonNumber: String = "",
        @Json(name = "courseNumber")
        val courseNumber: String = "",
        @Json(name = "cardTitle")
        val title: String = "",
        @Json(name = "subTitle")
        val subTitle: String = "",
        @Json(name = "cardCover")
        val icon: String = "",
        @Json(name = "bgUrl")
        val bgUrl: String = "",
        @Json(name = "iconAnimUrl")
        val iconAnimUrl: String = "",
        @Json(name = "bgAnimUrl")
        val bgAnimUrl: String = "",
        @Json(name = "tagType")
        val tagType: Int = FlashLearnTagType.UNKNOWN.value,
        @Json(name = "updatedLessonCount")
        val updatedLessonCount: Int = 0,
        @Json(name = "totalLessonCount")
        val totalLessonCount: Int = 0,
        @Json(name = "progress")
        val progress: Int = 10,
        @Json(name = "currentLearnLessonTitle")
        val learnLessonTitle: String = "",
        @Json(name = "buttonText")
        val buttonText: String = "",
        @Json(name = "showRedDot")
        val showRedDot: Boolean = false, // 是否显示小红点
        @Json(name = "jumpUrl")
        val jumpUrl: String = "",
        @Json(name = "phaseId")
        val phaseId: String = "",
        @Json(name = "phaseName")
        val phaseName: String = ""
) {
    // Replaces the data class's generated toString with a shorter form that leaves out courseId,
    // clazzLessonNumber, courseNumber, totalLessonCount, phaseId and phaseName.
    override fun toString(): String {
        // learnLessonTitle is printed under its JSON key currentLearnLessonTitle, and tagType is
        // quoted although it is an Int.
        return "FlashClazzCard(clazzNumber='$clazzNumber', title='$title', subTitle='$subTitle', icon='$icon', " +
                "bgUrl='$bgUrl', iconAnimUrl='$iconAnimUrl', bgAnimUrl='$bgAnimUrl', tagType='$tagType', " +
                "updatedLessonCount=$updatedLessonCount, progress=$progress, " +
                "currentLearnLessonTitle='$learnLessonTitle', buttonText='$buttonText', " +
                "showRedDot=$showRedDot, jumpUrl='$jumpUrl')"
    }
}
