/*
 * A search request body; a JSON key that is left out falls back to searchType "0" or to an empty
 * list.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzList2SearchRequestParam(
    @param:Json(name = "searchType") val searchType: String = "0",
    @param:Json(name = "searchTypeList") val searchTypeList: List<ClazzList2RequestSearchItem> = emptyList()
)
