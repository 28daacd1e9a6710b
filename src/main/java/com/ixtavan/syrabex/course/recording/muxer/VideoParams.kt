package com.ixtavan.syrabex.course.recording.muxer

/**
 * 视频参数集
 */
internal data class VideoParams(
    val width: Int,
    val height: Int,
    val profileIdc: Int,
    val levelIdc: Int
)
