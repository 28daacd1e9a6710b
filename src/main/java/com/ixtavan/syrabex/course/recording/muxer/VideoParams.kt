package com.ixtavan.syrabex.course.recording.muxer

/**
 * 视频参数集
 */
private data class VideoParams(
    val width: Int,
    val height: Int,
    val profileIdc: Int,
    val levelIdc: Int
)
