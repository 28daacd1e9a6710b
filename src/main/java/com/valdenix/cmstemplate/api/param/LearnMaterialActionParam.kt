/*
 * Holds a material action request whose materialId travels in JSON under the key folderNumber.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearnMaterialActionParam(
    @Json(name = "folderNumber") val materialId: String,
    @Json(name = "operateType") val operateType: OperateType,
)
