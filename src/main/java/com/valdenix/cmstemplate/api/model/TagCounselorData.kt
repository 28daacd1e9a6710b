/*
 * JSON model linking a tag id to its counselors; an absent field gives id 0 or an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagCounselorData(
    @Json(name = "tagId") val tagId: Int = 0,
    @Json(name = "counselorList") val counselorList: List<CounselorData> = listOf()
)
