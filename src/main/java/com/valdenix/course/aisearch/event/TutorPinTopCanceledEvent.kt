package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.callaria.superclass.base.BaseEvent

/**
 * 取消置顶事件
 */
class TutorPinTopCanceledEvent(val model: AISearchModuleInfo) : BaseEvent()
