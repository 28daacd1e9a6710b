/*
 * BaseEvent wrapping one SwitchQuestionModel as its only, read-only payload value.
 */
package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.SwitchQuestionModel
import com.callaria.superclass.base.BaseEvent

class SwitchQuestionEvent(val switchQuestionModel: SwitchQuestionModel) : BaseEvent()
