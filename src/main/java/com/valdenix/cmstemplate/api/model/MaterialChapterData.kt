/*
 * Holds one chapter entry read from JSON. The keys "id" and "folderNumber" fill chapterId and
 * materialId, and every property has a default, so missing keys still yield an object.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialChapterData(
    @Json(name = "fileName") val fileName: String = "",
    @Json(name = "sortNumber") val sortNumber: Int = 0,
    @Json(name = "fileSize") val fileSize: Long = 0L,
    @Json(name = "fileType") val fileType: MaterialType = MaterialType.UNKNOWN,
    @Json(name = "fileUrl") val fileUrl: String = "",
    @Json(name = "id") val chapterId: Int = 0,
    @Json(name = "folderNumber") val materialId: String = "",
    @Json(name = "status") val status: Int = 0
)
