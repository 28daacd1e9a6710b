/*
 * Holds one entry of panDownloadVOList in a batch-download response. Each JSON key matches its
 * property name, and every property has a default, so keys missing from the response come out as
 * empty strings or zero instead of failing.
 */
package com.callaria.superclass.materials.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyBatchDownloadFileData(
    @Json(name = "entityNumber") val entityNumber: String = "",
    @Json(name = "parentNumber") val parentNumber: String = "",
    @Json(name = "rootNumber") val rootNumber: String = "",
    @Json(name = "subClazzNumber") val subClazzNumber: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "entityType") val entityType: Int = 0,
    @Json(name = "fileSizeStr") val fileSizeStr: String = "",
    @Json(name = "fileSize") val fileSize: Long = 0,
    @Json(name = "fileCount") val fileCount: Int = 0,
    @Json(name = "url") val url: String = "",
    @Json(name = "fid") val fid: String = ""
)
