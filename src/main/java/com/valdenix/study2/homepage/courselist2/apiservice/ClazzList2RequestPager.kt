/*
 * Page holder sent inside the request, holding one pageNum field that defaults to 0.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzList2RequestPager(
    @Json(name = "pageNum")
    val pageNum: Int=0,
)
