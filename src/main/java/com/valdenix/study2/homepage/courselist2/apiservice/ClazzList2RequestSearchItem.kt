/*
 * One filter entry in the request's searchTypeList; each of its three integer codes defaults to 0
 * when omitted.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzList2RequestSearchItem(
    @Json(name = "type")
    val type:Int=0,
    @Json(name = "searchType")
    val searchType:Int=0,
    @Json(name = "searchCode")
    val searchCode:Int=0

)
