package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 书籍详情
 */
@JsonClass(generateAdapter = true)
data class BookDetail(
    /**
     * 书籍列表
     */
    @Json(name = "bookDetailList")
    val bookDetailList: List<BookData> = listOf(),

    /**
     * 分页
     */
    @Json(name = "pager")
    val pager: CMSPager = CMSPager()
)
