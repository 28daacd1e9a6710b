package com.ixtavan.syrabex.course.recording.muxer

/**
 * 视频配置参数
 */
data class MuxerConfig(
    val width: Int = 640,
    val height: Int = 480,
    val frameRate: Int = 15,
    val timeScale: Int = 1_000_000 // 微秒级时间精度
)
