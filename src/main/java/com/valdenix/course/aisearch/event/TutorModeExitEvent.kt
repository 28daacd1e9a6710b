/*
 * Payload-free BaseEvent subclass with no fields; its type is the signal.
 */
package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

class TutorModeExitEvent : BaseEvent()
