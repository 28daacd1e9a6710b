/*
 * Holds one tab's title, icon, selected icon and code, each defaulting to an empty string when
 * JSON omits it.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashTodayTabData(
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "selectedIcon") val selectedIcon: String = "",
    @Json(name = "tabCode") val tabCode: String = "",
)
