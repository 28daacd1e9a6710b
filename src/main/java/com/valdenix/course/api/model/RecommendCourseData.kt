/*
 * Moshi model for a recommended-course module; four fields override NewPeopleBaseData and are
 * passed up to it, plus a moduleDetail object, and every field defaults when JSON omits it.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendCourseData(
        @Json(name = "moduleCode")
        override val moduleCode: String = "",
        @Json(name = "moduleName")
        override val moduleName: String = "",
        @Json(name = "skipUrl")
        override val skipUrl: String = "",
        @Json(name = "isClick")
        override val isClick: Boolean = false,
        @Json(name = "moduleDetail")
        val moduleDetail: RecommendCourseDetailData = RecommendCourseDetailData()
) : NewPeopleBaseData(moduleCode, moduleName, skipUrl, isClick)
