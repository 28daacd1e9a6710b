/*
 * BaseEvent carrying one AISearchModuleInfo model, fixed when the event is created.
 */
package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.callaria.superclass.base.BaseEvent

class ActionReGenerateEvent(val model: AISearchModuleInfo) : BaseEvent()
