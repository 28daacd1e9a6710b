/*
 * Selects which player implementation VideoPlayerFactory builds.
 */
package com.callaria.superclass.player

enum class VideoPlayerType {

    DEFAULT, // 默认的播放器
    TT_VIDEO // 基于火山的播放器
}
