/*
 * An event carrying a page tag, an Int page type and a SubjectPageState; the caller must supply
 * all three.
 */
package com.valdenix.course.event

import com.valdenix.course.data.SubjectPageState
import com.callaria.superclass.base.BaseEvent

class HomeViewRefreshEvent(
    val pageTag: String,
    val pageType: Int,
    val state: SubjectPageState
) : BaseEvent()
