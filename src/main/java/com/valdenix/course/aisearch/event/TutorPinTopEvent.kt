package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.callaria.superclass.base.BaseEvent

/**
 * 导师模式 置顶卡片
 */
class TutorPinTopEvent(val model: AISearchModuleInfo) : BaseEvent()
