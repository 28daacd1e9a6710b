/*
 * Holds one textbook audio item parsed from JSON by a Moshi-generated adapter, with each field
 * taking its default when its key is absent; the JSON keys videoPlayedTime and textList fill the
 * properties lastPlayedTime and lyricList.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 教材音频信息
 */
@JsonClass(generateAdapter = true)
data class BookAudioItemData(
    // 二维码id
    @Json(name = "qrcodeId")
    val qrcodeId: String = "",
    // 进度id
    @Json(name = "progressId")
    val progressId: String = "",
    // 素材id
    @Json(name = "materialId")
    val materialId: String = "",
    // 素材名
    @Json(name = "materialName")
    val materialName: String = "",
    // 素材类型
    @Json(name = "materialType")
    val materialType: Int = 0,
    // 素材URL
    @Json(name = "materialUrl")
    val materialUrl: String = "",
    // 封面URL
    @Json(name = "coverUrl")
    val coverUrl: String = "",
    // 音频总时长
    @Json(name = "timeLength")
    val timeLength: Long = 0,
    // 视频播放的时长location
    @Json(name = "videoPlayedTime")
    val lastPlayedTime: Long = 0,
    // 最大播放location
    @Json(name = "maxPlayedTime")
    val maxPlayedTime: Long = 0,
    // 是否上次学习
    @Json(name = "lastRead")
    val lastRead: Boolean = false,
    // 歌词列表
    @Json(name = "textList")
    val lyricList: List<String> = emptyList(),
) {
    /**
     * Joins qrcodeId and materialId directly with no separator, so qrcodeId "q1" and materialId
     * "m7" give "q1m7".
     */
    fun getUniqueId() = qrcodeId + materialId
}
