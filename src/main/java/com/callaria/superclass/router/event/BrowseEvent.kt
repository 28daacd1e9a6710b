package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 增加浏览数事件
 */
class BrowseEvent(
    val number: String,
    val targetValue: String,
    val status: String
) : BaseEvent()
