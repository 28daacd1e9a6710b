package com.ixtavan.syrabex.course.recording.muxer

/**
 * 样本信息
 */
internal data class SampleInfo(
    val size: Int,
    val duration: Int,
    val flags: Int,
    val compositionOffset: Int
)
