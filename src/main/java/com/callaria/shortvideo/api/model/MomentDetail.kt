/*
 * Holds one moment's detail as it arrives in JSON. Moshi parses it into an immutable data class,
 * and the nested poster, video, vote and data-detail objects are built by their own models. Every
 * property has a default, so a payload may leave out any key.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.DataDetail
import com.valdenix.coursedata.api.model.PosterInfo
import com.valdenix.coursedata.api.model.PosterVideo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing key keeps the Kotlin default. For example, a body with no
 * contentType gives -1, not 0, and an empty tags list. An explicit null for any of these non-null
 * properties makes Moshi throw instead. The keys algRedis and algKey are read into redis and
 * redisKey.
 */
@JsonClass(generateAdapter = true)
data class MomentDetail(
    @Json(name = "canShowInApp") val canShowInApp: Int = 0,
    @Json(name = "complaintLinkUrl") val complaintLinkUrl: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "contentType") val contentType: Int = -1,
    @Json(name = "dataDetail") val dataDetail: DataDetail = DataDetail(),
    @Json(name = "isGlobalTop") val isGlobalTop: Boolean = false,
    @Json(name = "isTop") val isTop: Boolean = false,
    @Json(name = "momentJumpUrl") val momentJumpUrl: String = "",
    @Json(name = "momentNumber") val momentNumber: Long = 0L,
    @Json(name = "momentShareUrl") val momentShareUrl: String = "",
    @Json(name = "platformType") val platformType: Int = 0,
    @Json(name = "postTime") val postTime: String = "",
    @Json(name = "publishTime") val publishTime: String = "",
    @Json(name = "createTime") val createTime: String = "",
    @Json(name = "posterInfo") val posterInfo: PosterInfo = PosterInfo(),
    @Json(name = "ratio") val ratio: String = "",
    @Json(name = "showSource") val showSource: Boolean = false,
    @Json(name = "tags") val tags: List<Tag> = listOf(),
    @Json(name = "title") val title: String = "",
    @Json(name = "userHomePageJumpUrl") val userHomePageJumpUrl: String = "",
    @Json(name = "video") val video: PosterVideo = PosterVideo(),
    @Json(name = "voteInfo") val voteInfo: VoteInfo = VoteInfo(),
    @Json(name = "algRedis") val redis: String = "",
    @Json(name = "algKey") val redisKey: String = "",
)
