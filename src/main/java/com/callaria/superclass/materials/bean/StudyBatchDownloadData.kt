/*
 * Wraps the panDownloadVOList array of a batch-download response; a missing array becomes an empty
 * list.
 */
package com.callaria.superclass.materials.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyBatchDownloadData(
    @Json(name = "panDownloadVOList") val panDownloadVOList: List<StudyBatchDownloadFileData> = emptyList()
)
