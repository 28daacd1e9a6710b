/*
 * Event with no fields, so its class alone marks a change to the subject pick.
 */
package com.valdenix.subject.event

import com.callaria.superclass.base.BaseEvent

class SubjectPickChangeEvent : BaseEvent()
