/*
 * Models a module's code, index and TofuBlockConfigData; it turns on showDataFilterSupport in the
 * base class, and showDataFilterPredicate returns true when the config holds no tables.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TofuBlockTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val tofuBlockConfig: TofuBlockConfigData = TofuBlockConfigData()
) : CMSBaseTemplateData(moduleCode = moduleCode, idx = idx, showDataFilterSupport = true) {
    override fun showDataFilterPredicate() = tofuBlockConfig.tableList.isEmpty()
}
