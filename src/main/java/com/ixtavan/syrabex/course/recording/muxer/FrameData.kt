package com.ixtavan.syrabex.course.recording.muxer

/**
 * 帧数据
 */
internal data class FrameData(
    val data: ByteArray,
    val pts: Long,
    val isKeyFrame: Boolean
)
