/*
 * Three video-signal states: none, showing a tip, or refresh feedback.
 */
package com.baijiahulian.live.ui.flow.business

/**
 * 视频信号状态
 */
enum class LiveVideoSignalStatus {
    None,

    ShowTip,

    RefreshFeedback
}
