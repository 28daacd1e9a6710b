/*
 * Wraps a list of SaveScreenshotParam items under a single JSON key, defaulting to an empty list
 * when the key is absent.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveScreenshotListParam(

        @Json(name = "screenshotSaveRequestList")
        val screenshotSaveRequestList: List<SaveScreenshotParam> = listOf()
)
