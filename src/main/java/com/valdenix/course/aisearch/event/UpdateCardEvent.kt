/*
 * BaseEvent pairing an AISearchModuleInfo cardData with an fid string, both read-only.
 */
package com.valdenix.course.aisearch.event

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.callaria.superclass.base.BaseEvent

class UpdateCardEvent(val cardData: AISearchModuleInfo, val fid: String) : BaseEvent()
