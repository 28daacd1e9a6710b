package com.ixtavan.syrabex.course.api

import com.google.gson.annotations.SerializedName

//阿里播放短ID
data class OriginUrlBean(
    @SerializedName("video_id")
    var video_id: String = "",
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("session_id")
    var session_id: Int = 0,
    @SerializedName("origin_url")
    var origin_url:String ="",
    @SerializedName("status")
    var status:String = "",
)
