package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 整页 CMS 数据,由多个**有序的**Template List 组成
 */
@JsonClass(generateAdapter = true)
data class CMSPageData(
    @Json(name = "moduleList") val templates:List<CMSBaseTemplateData> = emptyList(),
    @Json(name = "jumpUrl") val jumpUrl:String = "",
    @Json(name = "ext") val extData:ExtData = ExtData()
)
