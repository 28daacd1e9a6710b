package com.callaria.superclass.homework.common.speecheval.event

import com.callaria.superclass.base.BaseEvent

/**
 *Function: 口语 播客列表item audui播放状态回调
 */
class PodcastAudioStateChangeEvent(val id: String, val audioState: Int) : BaseEvent()
