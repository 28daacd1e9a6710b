/*
 * Holds one recommendation-list module: its code, its index, its RecommendListConfig and its
 * WaterFallData. The moduleCode and idx values are passed on to CMSBaseTemplateData, and every
 * field has a default for JSON input that leaves it out.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.coursedata.api.model.WaterFallData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendListTemplateData(
        @Json(name = "moduleCode")
        override val moduleCode:String = "",
        @Json(name = "idx")
        override val idx:Int = -1,
        @Json(name = "moduleConfig")
        val moduleConfig:RecommendListConfig = RecommendListConfig(),
        @Json(name = "moduleData")
        val moduleData:WaterFallData = WaterFallData()
):CMSBaseTemplateData(moduleCode,idx)
