/*
 * Holds a folder's material info, its file list and a pager, each of which defaults to an empty
 * value when absent from the JSON.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearnMaterialDetailData(
    @Json(name = "folderMaterialInfo") val folderMaterialInfo: FolderMaterialInfo = FolderMaterialInfo(),
    @Json(name = "list") val list: List<LearnMaterialFile> = emptyList(),
    @Json(name = "pager") val pager: CMSPager = CMSPager(),
)
