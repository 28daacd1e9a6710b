/*
 * Request body for the class list endpoint; moduleType and modulePage are optional, and
 * searchTypeList defaults to an empty list, so it is never null.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzList2RequestParam(
    @Json(name = "moduleType")
    val moduleType: Int? = null,
    @Json(name = "modulePage")
    val modulePage: ClazzList2RequestPager? = null,
    @Json(name = "searchTypeList")
    val searchTypeList:List<ClazzList2RequestSearchItem> = emptyList()
)
