/*
 * Holds one audio byte buffer with its source type, defaulting to TRTC capture, and its size.
 */
package com.baijiahulian.live.ui.flow.module.talk.bean

import java.nio.ByteBuffer

data class TalkBuffer(
    val type: BufferType = BufferType.TRTC,
    val byteBuffer: ByteBuffer,
    val size: Int = 0
)
