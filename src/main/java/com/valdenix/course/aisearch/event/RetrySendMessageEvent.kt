package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * A tap on a failed user message: the chat sends the message at updatePosition again (sendMessageType: SendMessageType's type).
 */
class RetrySendMessageEvent(val updatePosition: Int, val sendMessageType: Int) : BaseEvent()
