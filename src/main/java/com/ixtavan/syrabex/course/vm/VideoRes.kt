package com.ixtavan.syrabex.course.vm

import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Video Info
 */
data class VideoRes(
    @SerializedName("vidAuth")
    val vidAuth: VidAuth? = VidAuth(),
    @SerializedName("urlSource")
    val urlSource: UrlSource? = UrlSource()
) : Serializable
