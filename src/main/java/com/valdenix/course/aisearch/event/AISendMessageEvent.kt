package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * A question the user picked (a suggested or follow-up question): the chat sends it as the user's message.
 */
class AISendMessageEvent(val message: String) : BaseEvent()
