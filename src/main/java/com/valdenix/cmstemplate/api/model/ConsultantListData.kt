/*
 * Describes a consultant list payload for JSON binding: counselor tags, per-tag counselor groups,
 * counselors and a pager, each defaulting to empty when its key is missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsultantListData(
    @Json(name = "allCounselorTags")
    val allCounselorTags: List<CounselorTag> = listOf(),
    @Json(name = "tagCounselorList")
    val tagCounselorList: List<TagCounselorData> = listOf(),
    @Json(name = "counselors")
    val counselors: List<CounselorData> = listOf(),
    @Json(name = "pager")
    val pager: Pager = Pager()
)
