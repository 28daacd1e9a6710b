package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * 请求导师房间录像的事件
 */
class RequestTutorModeRecordEvent(
    val roomId: String,
    val roomAsked: Boolean
) : BaseEvent()
