/*
 * Holds the request body for fetching a page of recommended feed items, which Moshi turns to and
 * from JSON. Default values read the local account's province, city and grade, plus the feed group
 * helpers, and are worked out again each time an instance is built.
 */
package com.valdenix.course.api.param

import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localProvinceId
import com.callaria.superclass.utils.feed.getGroupName
import com.callaria.superclass.utils.feed.getIsMultiAdsense
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the property defaults when a key is missing on decode, but
 * lastPageInfo has no default, so it must always be supplied. Area joins province and city with a
 * comma, so province 3 and city 7 give "3,7".
 */
@JsonClass(generateAdapter = true)
data class RecommendRequestParam(
  @Json(name = "lastId")
  val lastId: String = "",
  @Json(name = "requestId")
  val requestId: String = "",
  @Json(name = "subjectIds")
  val subjectIds: List<Int> = listOf(),
  @Json(name = "lastType")
  val lastType: Int = -1,
  @Json(name = "area")
  val area: String = "${localProvinceId},${localCityId}",
  @Json(name = "gradeId")
  val gradeId: Int = localGradeId,
  @Json(name = "lastPageInfo")
  val lastPageInfo: Map<String, Any>,
  @Json(name = "algorithmRockGroup")
  val algorithmRockGroup: String = communityFeedRock,
  @Json(name = "momentAbGroup")
  val momentAbGroup: String = getGroupName(),
  @Json(name = "isMultiAdsense")
  val isMultiAdsense: Boolean = getIsMultiAdsense(),
  @Json(name = "exposureMomentIds")
  val exposureMomentIds: List<String> = listOf(),
  @Json(name = "channelIds")
  val channelIds: List<String> = listOf(),
  @Json(name = "trackReportInfo")
  val trackReportInfo: List<String> = listOf(),
)
