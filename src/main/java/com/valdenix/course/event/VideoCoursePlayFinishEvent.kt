/*
 * An event carrying one Int position, set at construction and read-only.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class VideoCoursePlayFinishEvent(val position: Int) : BaseEvent()
