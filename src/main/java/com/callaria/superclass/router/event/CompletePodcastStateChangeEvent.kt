package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 完整播客播放状态变化事件
 *
 * @param isToPlay 是否将要播放
 */
class CompletePodcastStateChangeEvent(val isToPlay: Int) : BaseEvent()
