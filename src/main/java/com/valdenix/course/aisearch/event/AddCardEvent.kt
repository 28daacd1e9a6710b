/*
 * BaseEvent wrapping one AISearchModuleInfo as its read-only cardData payload.
 */
package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.callaria.superclass.base.BaseEvent

class AddCardEvent(val cardData: AISearchModuleInfo) : BaseEvent()
