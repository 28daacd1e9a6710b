package com.callaria.superclass.model

import java.io.Serializable

/**
 * 视频播放model
 */
data class PlayVideoModel(

    val id: String = "",

    val url: String = "",
    /**
     * h265的视频链接
     */
    val urlH265: String = "",
    val title: String = "",
    //当前播放的位置
    val position: Long = 0L,
    //视频总时长
    val totalTime: Long = 0L,
    //是否需要使用缓存
    val useCacheUrl: Boolean = false
) : Serializable
