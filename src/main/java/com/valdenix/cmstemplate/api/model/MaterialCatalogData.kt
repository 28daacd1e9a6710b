/*
 * Holds one page of material chapters together with its pager. Both default to empty, so a
 * response missing either key still parses.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialCatalogData(
    @Json(name = "list") val list: List<MaterialChapterData> = emptyList(),
    @Json(name = "pager") val pager: CMSPager = CMSPager(),
)

const val CMS_MATERIAL_BUSINESS = "learn_material"

const val LEARN_DOWNLOAD_ROOT_PATH = "LearnMaterial"
