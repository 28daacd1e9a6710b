/*
 * Holds one course video read from JSON; every property has a default, so any key may be absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * urlH256 maps to the vodUrl key.
 */
@JsonClass(generateAdapter = true)
data class CourseVideoData(
    @Json(name = "videoUrl") val videoUrl:String ="",
    @Json(name = "coverUrl")val coverUrl:String="",
    @Json(name = "videoId") val videoId:Long=-1,
    var fid :Int=0,
    var targetUrl:String="",
    @Json(name = "url") val url:String = "",
    @Json(name = "videoStyle") var videoStyle:Int=0,
    @Json(name = "length") var length:Long=0,
    @Json(name = "vodUrl") var urlH256 : String = ""
)
