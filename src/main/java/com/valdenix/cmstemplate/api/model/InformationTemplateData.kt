/*
 * Holds the template data for an information module. moduleCode, idx, config and list data are
 * read from the named JSON keys, while newsListUrl and informationLabelList use their property
 * names, and the base class receives true.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val informationConfig: InformationConfigData = InformationConfigData(),
    @Json(name = "moduleData")
    val informationListData: InformationListData = InformationListData(),
    val newsListUrl: String = "",
    val informationLabelList: List<InformationLabelData> = listOf(),
): CMSBaseTemplateData(moduleCode, idx, true)
