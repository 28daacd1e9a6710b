package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 通用视频播放器关闭时发出的事件
 */
class CommonVideoPlayerCloseEvent(
    val currentTime: Int = 0,
    val videoUrl: String = "",
    val playStatus: Int = 1
) : BaseEvent()
