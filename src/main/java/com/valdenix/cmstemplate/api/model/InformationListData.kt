/*
 * Holds one page of InformationData items with its CMSPager; either one takes its default when
 * missing from the JSON.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationListData(
    @Json(name = "list")
    val list: List<InformationData> = emptyList(),
    @Json(name = "pager")
    val pager: CMSPager = CMSPager()
)
