/*
 * Holds one task entry: a title, three tag texts read from the keys tag1 to tag3, and three status
 * codes. Each falls back to an empty string or TAG_STATUS_TEXT (0) when its key is missing. Moshi
 * reads and writes it through StudyAllPlanDayTaskItemInfoJsonAdapter.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanDayTaskItemInfo(
    @Json(name = "title") val title: String = "",
    @Json(name = "tag1") val tag1Desc: String = "",
    @Json(name = "tag2") val tag2Desc: String = "",
    @Json(name = "tag3") val tag3Desc: String = "",
    @Json(name = "tag1Status") val tag1Status: Int = TAG_STATUS_TEXT,
    @Json(name = "tag2Status") val tag2Status: Int = TAG_STATUS_TEXT,
    @Json(name = "tag3Status") val tag3Status: Int = TAG_STATUS_TEXT
) {
    companion object {
        const val TAG_STATUS_TEXT = 0
        // 直播中
        const val TAG_STATUS_LIVING = 1
        // 已结束
        const val TAG_STATUS_FINISHED = 2
    }
}
