/*
 * Holds one icon and two text labels for a bottom-right tag, read by Moshi; each property falls
 * back to its default when its field is missing.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayRecommendItemRightTag(
    /*
     * 标签icon
     */
    @Json(name = "tagIcon")
    val tagIcon : String = "",
    /*
     * 标签1文本
     */
    @Json(name = "tag1")
    val tag1 : String = "",
    /*
     * 标签2文本
     */
    @Json(name = "tag2")
    val tag2 : String = "",
)
