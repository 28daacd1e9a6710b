package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 书籍详情
 */
@JsonClass(generateAdapter = true)
data class BookDetailVO (
    /** 书籍 ID */
    @Json(name = "bookId") val bookId : String = ""
)
