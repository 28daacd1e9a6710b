/*
 * Holds one learning-material file as parsed from JSON, with @Json names mapping keys to
 * properties, such as materialId to teachCloudId, timeLength and the played-time keys to
 * media-prefixed properties, and textList to lyricList.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the generated adapter can build an instance with any key
 * absent: enums fall back to UNKNOWN, numbers to zero, strings to empty and the list to empty.
 */
@JsonClass(generateAdapter = true)
data class LearnMaterialFile(
    @Json(name = "coverUrl") val coverUrl: String = "",
    @Json(name = "fileName") val fileName: String = "",
    @Json(name = "fileSize") val fileSize: Long = 0,
    @Json(name = "fileType") val fileType: MaterialType = MaterialType.UNKNOWN,
    @Json(name = "fileUrl") val fileUrl: String = "",
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "materialId") val teachCloudId: Long = 0L,
    @Json(name = "sortNumber") val sortNumber: Int = 0,
    @Json(name = "status") val status: MaterialStatusType = MaterialStatusType.UNKNOWN,
    @Json(name = "planPushTime") val planPushTime: Long = 0L,

    // 多媒体相关
    @Json(name = "timeLength") val mediaTimeLength: Long = 0L,  // 时长
    @Json(name = "videoPlayedTime") val mediaPlayedTime: Long = 0L,  // 已播放时长
    @Json(name = "maxPlayedTime") val mediaMaxPlayedTime: Long = 0L,  // 最大已播放时长
    @Json(name = "lastRead") val lastRead: Boolean = false,  // 记忆播放

    // 图文相关
    @Json(name = "textList") val lyricList: List<String> = emptyList(),
)
