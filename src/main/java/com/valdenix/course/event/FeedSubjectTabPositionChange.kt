/*
 * An event class whose constructor takes a pageType Int and which declares no fields.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class FeedSubjectTabPositionChange(pageType: Int) : BaseEvent()
