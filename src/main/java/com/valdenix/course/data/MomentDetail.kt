/*
 * Describes one moment as a Moshi-decoded data class. Each property is bound by @Json to a JSON
 * key, and the generated adapter fills any key missing from the payload with its Kotlin default,
 * so callers get empty strings, empty lists, false, zero or fresh nested objects instead of
 * handling absence.
 */
package com.valdenix.course.data

import com.valdenix.coursedata.api.model.CourseVideoData
import com.valdenix.coursedata.api.model.DataDetail
import com.valdenix.coursedata.api.model.PosterInfo
import com.valdenix.coursedata.api.model.Tag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter at compile time, and an explicit JSON null for any of these non-null
 * properties fails decoding instead of taking the default. Most keys match their property names,
 * but algRedis and algKey map to redis and redisKey, and contentType alone defaults to -1.
 */
@JsonClass(generateAdapter = true)
data class MomentDetail(
    @Json(name = "approvalResult")
    val approvalResult: ApprovalResult = ApprovalResult(),
    @Json(name = "canShowInApp")
    val canShowInApp: Int = 0,
    @Json(name = "complaintLinkUrl")
    val complaintLinkUrl: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "contentType")
    val contentType: Int = -1,
    @Json(name = "dataDetail")
    val dataDetail: DataDetail = DataDetail(),
    @Json(name = "isGlobalTop")
    val isGlobalTop: Boolean = false,
    @Json(name = "isTop")
    val isTop: Boolean = false,
    /** 跳转链接地址 */
    @Json(name = "momentJumpUrl")
    val momentJumpUrl: String = "",
    @Json(name = "momentNumber")
    val momentNumber: String = "",
    @Json(name = "momentShareUrl")
    val momentShareUrl: String = "",
    @Json(name = "pictureUrls")
    val pictureUrls: List<String> = emptyList(),
    @Json(name = "pictures")
    val pictures: List<Picture> = emptyList(),
    @Json(name = "video")
    val video: CourseVideoData = CourseVideoData(),
    @Json(name = "platformType")
    val platformType: Int = 0,
    @Json(name = "postTime")
    val postTime: String = "",
    @Json(name = "posterInfo")
    val posterInfo: PosterInfo = PosterInfo(),
    @Json(name = "ratio")
    val ratio: String = "",
    @Json(name = "showSource")
    val showSource: Boolean = false,
    @Json(name = "tags")
    val tags: List<Tag> = emptyList(),
    @Json(name = "title")
    val title: String = "",
    @Json(name = "userHomePageJumpUrl")
    val userHomePageJumpUrl: String = "",
    @Json(name = "circleInfo")
    val circleInfo: PostCardCircleInfo = PostCardCircleInfo(),
    @Json(name = "algRedis")
    val redis: String = "",
    @Json(name = "algKey")
    val redisKey: String = "",
)
