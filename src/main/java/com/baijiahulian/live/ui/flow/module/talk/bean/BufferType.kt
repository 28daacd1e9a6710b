package com.baijiahulian.live.ui.flow.module.talk.bean

/**
 * Source of talk audio; TalkBuffer defaults to TRTC.
 */
enum class BufferType {
    PCM,            // PCM 音频输入
    TRTC            // TRTC 内部采集
}
