package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 完整播客取消事件
 */
class CompletePodcastCancelEvent : BaseEvent()
