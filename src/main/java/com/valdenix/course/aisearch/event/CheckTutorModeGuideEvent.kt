/*
 * BaseEvent carrying a delay in milliseconds as a read-only Long.
 */
package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

class CheckTutorModeGuideEvent(val delayMillis: Long) : BaseEvent()
