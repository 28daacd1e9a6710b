/*
 * Bundles category and tag id lists, a nested pager, two flags and a page type. Every JSON key
 * equals its property name, and only hasAreaQuery is nullable.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationParam(
	@Json(name="newsCategoryIds")
	val newsCategoryIds: List<Long>,

	@Json(name="pager")
	val pager: InformationPager,

	@Json(name="hasAreaQuery")
	val hasAreaQuery: Int?,

	@Json(name="h5TagIdList")
	val h5TagIdList: List<Long>,

	@Json(name="studyTagIdList")
	val studyTagIdList: List<Long>,

	@Json(name="hasTopSort")
	val hasTopSort: Boolean,

	@Json(name="pageType")
	val pageType: Int,

	@Json(name="userInterestedCategoryIdList")
	val userInterestedCategoryIdList: List<Long>
)
