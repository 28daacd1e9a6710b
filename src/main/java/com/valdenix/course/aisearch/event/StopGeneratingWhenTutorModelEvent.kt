package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

/**
 * 导师模式下停止思考的事件
 */
class StopGeneratingWhenTutorModelEvent : BaseEvent()
