/*
 * Moshi model holding a backdrop image URL and an element image URL, each defaulting to empty.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectInfo(
    // 背景图
    @Json(name = "backdropImgUrl")
    val backdropImgUrl: String = "",
    // 元素图
    @Json(name = "elementImgUrl")
    val elementImgUrl: String = ""
)
