/*
 * Request for loading more videos: poster, tags, page type, paging and filters, defaulting to page
 * 1, five items and empty filters.
 */
package com.callaria.shortvideo.api.params

import com.callaria.superclass.common.account.getLocalGradeId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * gradeId's default calls getLocalGradeId anew for each instance built without that argument.
 */
@JsonClass(generateAdapter = true)
data class MoreVideoParams(

    @Json(name = "posterNumber")
    val posterNumber: Long?,

    @Json(name = "tagList")
    val tagList: List<String>,

    /**
     * 页面类型
     */
    @Json(name = "momentPageType")
    val momentPageType: Int,

    @Json(name = "pageNum")
    val pageNum: Int = 1,

    @Json(name = "pageSize")
    val pageSize: Int = 5,

    @Json(name = "lastPageInfo")
    val lastPageInfo: Map<String, Any> = mapOf(),

    @Json(name = "subjectIds")
    val subjectIds: List<Int> = listOf(),

    @Json(name = "gradeId")
    val gradeId: Int = getLocalGradeId()
)
