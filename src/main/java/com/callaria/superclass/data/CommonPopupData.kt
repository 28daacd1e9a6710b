/*
 * Moshi JSON model of a popup: a show flag, a code and a nested PopupData, with defaults for
 * absent fields.
 */
package com.callaria.superclass.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonPopupData(
    @Json(name = "showPopup")
    val showPopup: Boolean = false,
    @Json(name = "popupCode")
    val popupCode: String = "popupCode",
    @Json(name = "popupData")
    val popupData: PopupData = PopupData()
)
