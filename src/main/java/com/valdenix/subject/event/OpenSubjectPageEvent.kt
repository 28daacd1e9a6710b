/*
 * Event carrying a subject id and a page type, both with default values.
 */
package com.valdenix.subject.event

import com.callaria.superclass.base.BaseEvent

data class OpenSubjectPageEvent(val subjectId: Long = -100L,val pageType: Int = 0): BaseEvent()
