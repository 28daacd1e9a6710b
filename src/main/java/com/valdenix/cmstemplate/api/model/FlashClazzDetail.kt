/*
 * Holds a class number and nested detail data for Moshi, each falling back to its default when
 * absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashClazzDetail(
    @Json(name = "clazzNumber") val clazzNumber: Long = 0,
    @Json(name = "data") val clazzDetailData: ClazzDetailData = ClazzDetailData()
)
