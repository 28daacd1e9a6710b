package com.ixtavan.syrabex.course.recording.encoder

/**
 * 编码帧类型
 */
enum class FrameType {
    CONFIG,      // SPS/PPS 配置帧
    KEY_FRAME,   // I 帧（关键帧）
    /**
     * Used for every output buffer flagged as neither codec config nor key frame.
     */
    P_FRAME      // P 帧
}
