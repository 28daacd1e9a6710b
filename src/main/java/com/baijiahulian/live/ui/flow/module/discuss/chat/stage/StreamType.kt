/*
 * Names the audio and video streams, each carrying a distinct single-bit integer in type.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

enum class StreamType(val type: Int) {
    AUDIO(0x01),
    VIDEO(0x02)
}
