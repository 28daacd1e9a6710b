package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * data list
 *
 */
@JsonClass(generateAdapter = true)
data class AdListData(
    @Json(name = "adList")
    val adList: List<AdData> = emptyList()
)
