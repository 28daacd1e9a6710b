/*
 * Binds one CMS template module for the consultant list, passing moduleCode and idx up to
 * CMSBaseTemplateData. Missing keys give an empty code, index -1, and default config and data.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsultantListTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode:String = "",
    @Json(name = "idx")
    override val idx:Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig:ConsultantListConfigData = ConsultantListConfigData(),
    @Json(name = "moduleData")
    val moduleData:ConsultantListData = ConsultantListData(),
):CMSBaseTemplateData(moduleCode, idx)
