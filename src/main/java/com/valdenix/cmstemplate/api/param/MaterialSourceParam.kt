package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 资料文件父目录信息
 */
@JsonClass(generateAdapter = true)
data class MaterialSourceParam(@Json(name = "folderNumber") val folderNumber: String,
        @Json(name = "detailIds") val detailIds: List<String>)
