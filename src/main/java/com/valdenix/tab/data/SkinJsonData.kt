/*
 * Holds the colour settings for a home skin, read by Moshi under the same key names. Fields
 * missing from the JSON keep the defaults shown: empty strings for the tab and search bar colours,
 * hex codes for the rest, and true for useBlackBar.
 */
package com.valdenix.tab.data

import com.squareup.moshi.Json

data class SkinJsonData(
    @Json(name = "tabSelectedColor") val tabSelectedColor: String = "",
    @Json(name = "tabUnSelectedColor") val tabUnSelectedColor: String = "",
    @Json(name = "headTabSelectedColor") val headTabSelectedColor: String = "#23252D",
    @Json(name = "headTabUnSelectedColor") val headTabUnSelectedColor: String = "#4F5157",
    @Json(name = "areaTextColor") val areaTextColor: String = "#1B1E2E",
    @Json(name = "areaSubtitleColor") val areaSubtitleColor: String = "#414455",
    @Json(name = "homeTitleColor") val homeTitleColor: String = "#1B1E2E",
    @Json(name = "searchBarColor") val searchBarColor: String = "",
    @Json(name = "useBlackBar") val useBlackBar: Boolean = true
)
