package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * A tap on an underlined (suggested) user message: the chat asks its text again.
 */
class UnderLineTextClickEvent(val text: String) : BaseEvent()
