package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 增加收藏数事件
 */
class CollectEvent(
    val number: String,
    val targetValue: String,
    val status: String
) : BaseEvent()
