/*
 * Holds two strings and a list of RetentionTipProgress read from same-named JSON keys; a missing
 * key leaves an empty value.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetentionTipConfig(
    @Json(name = "mainTeacherImageUrl") val mainTeacherImageUrl: String = "",
    @Json(name = "mainTeacherNumber") val mainTeacherNumber: String = "",
    @Json(name = "retentionTipProgressList") val retentionTipProgressList: List<RetentionTipProgress> = emptyList(),
)
