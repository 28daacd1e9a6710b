/*
 * Request body holding a folder number and a list of detail ids, under identically named JSON
 * keys.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordDownloadParam(
    @Json(name = "folderNumber") val folderNumber: String,
    @Json(name = "detailIdList") val detailIdList: List<String>
)
