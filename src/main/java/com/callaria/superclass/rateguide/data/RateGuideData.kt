/*
 * Holds an allow flag plus display text, defaulting to false and an empty AppCommentInfo when keys
 * are absent.
 */
package com.callaria.superclass.rateguide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateGuideData constructor(
        @Json(name = "allow")
        var allow: Boolean = false,
        @Json(name = "appCommentInfo")
        val appCommentInfo: AppCommentInfo = AppCommentInfo(),
)
