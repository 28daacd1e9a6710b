package com.ixtavan.syrabex.course.recording

import com.ixtavan.syrabex.course.recording.encoder.FrameType
import java.io.IOException

/**
 * 编码帧消费者接口
 */
fun interface EncodedFrameConsumer {
    /**
     * @param h264Data H.264 编码数据
     * @param pts PTS
     * @param frameType 帧类型
     */
    @Throws(IOException::class)
    fun onEncodedFrame(h264Data: ByteArray, pts: Long, frameType: FrameType)
}
