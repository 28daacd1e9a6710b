package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * 静音|开麦状态
 */
class TutorMuteEvent(val enableLocalAudio: Boolean) : BaseEvent()
