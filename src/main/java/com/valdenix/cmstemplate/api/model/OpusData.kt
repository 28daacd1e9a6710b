/*
 * Holds a list of WorksInfo, which is empty when the key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpusData(
    @Json(name = "worksInfoList")
    val worksInfoList: List<WorksInfo> = emptyList(),
)
