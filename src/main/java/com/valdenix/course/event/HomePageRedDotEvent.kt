/*
 * An event carrying one flag, isShow, which is false when the caller omits it.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomePageRedDotEvent(val isShow: Boolean = false) : BaseEvent()
