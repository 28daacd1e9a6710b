package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 评论事件
 */
class CommentEvent(
    val number: String,
    val targetValue: String,
    val status: String
) : BaseEvent()
