/*
 * Holds the JSON body for a home page list request. Moshi writes one instance as a keyed object.
 * Each default reads the area, grade and experiment groups at the moment the instance is built.
 */
package com.valdenix.course.api.param

import com.valdenix.course.util.homepageV2AndroidExperienceName
import com.valdenix.course.util.isNewHomeList
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.utils.feed.getIsMultiAdsense
import com.callaria.superclass.utils.feed.getGroupName
import com.callaria.superclass.utils.feed.getHomepageTableGroup
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults are evaluated on every construction, so a fresh instance per request picks up changed
 * groups; moduleVersion is "3.0" only while isNewHomeList() returns true, and otherwise an empty
 * string is sent.
 */
@JsonClass(generateAdapter = true)
data class HomeRequestParam(
    @Json(name = "area") val area: String = com.valdenix.course.api.param.area,
    @Json(name = "pageType") val pageType: Int = 1,
    @Json(name = "subjectIds") val subjectIds: List<Int> = emptyList(),
    @Json(name = "abVersion") val abVersion: String = homepageV2AndroidExperienceName,
    @Json(name = "gradeId") val gradeId: Int = localGradeId,
    @Json(name = "moduleVersion") val moduleVersion: String = if (isNewHomeList()) "3.0" else "",
    @Json(name = "algorithmRockGroup") val algorithmRockGroup: String = communityFeedRock,
    @Json(name = "momentAbGroup") val momentAbGroup: String = getGroupName(),
    @Json(name = "isMultiAdsense") val isMultiAdsense: Boolean = getIsMultiAdsense(),
    @Json(name = "exposureMomentIds") val exposureMomentIds: List<String> = emptyList(),
    @Json(name = "porcelainGroup") val porcelainGroup: String = getHomepageTableGroup(),
    @Json(name = "trackReportInfo") val trackReportInfo: List<String> = emptyList() // 首屏曝光上报列表
)
