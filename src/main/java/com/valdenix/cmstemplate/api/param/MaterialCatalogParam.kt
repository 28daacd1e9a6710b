/*
 * Carries a catalog request for one folder number; category IDs and noWaitPush are optional and
 * default to null.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialCatalogParam(
    @Json(name = "folderNumber") val folderNumber: String,
    @Json(name = "cmsCategoryIds") val cmsCategoryIds: List<Int>? = null,
    @Json(name = "noWaitPush") val noWaitPush: String? = null
)
