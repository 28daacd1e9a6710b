package com.syrabex.platform.iAITalk

/**
 * 视频详情
 */
data class VideoDetail(
    val url: String
)
