/*
 * BaseEvent carrying a single read-only fid string, set at construction.
 */
package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

class DismissLoadingCardEvent(val fid: String) : BaseEvent()
