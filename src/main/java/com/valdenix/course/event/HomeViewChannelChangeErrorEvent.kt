/*
 * An event pairing a page tag with a SubjectPageState; the caller must supply both.
 */
package com.valdenix.course.event

import com.valdenix.course.data.SubjectPageState
import com.callaria.superclass.base.BaseEvent

class HomeViewChannelChangeErrorEvent(
    val pageTag: String,
    val state: SubjectPageState
) : BaseEvent()
