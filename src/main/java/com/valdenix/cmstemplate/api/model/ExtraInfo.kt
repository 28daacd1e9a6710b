/*
 * Holds the extra handbook button's label, link, icon and red-dot flag, each with an empty or
 * false default; its Moshi adapter is ExtraInfoJsonAdapter.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraInfo(

    /** 教材按钮名字 */
    @Json(name = "extraHandbookBtnText")
    val extraHandbookBtnText: String = "",

    /** 对应的 url */
    @Json(name = "extraHandbookUrl")
    val extraHandbookUrl: String = "",

    /** 对应的图标 */
    @Json(name = "extraHandbookIcon")
    val extraHandbookIcon: String = "",

    /** 是否展示小红点 */
    @Json(name = "displayRedDot")
    val displayRedDot: Boolean = false,
)
