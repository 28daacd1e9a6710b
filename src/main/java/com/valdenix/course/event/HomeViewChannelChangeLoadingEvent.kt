/*
 * An event carrying only the page tag it applies to.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomeViewChannelChangeLoadingEvent(
    val pageTag: String
) : BaseEvent()
