/*
 * An event naming a module code and a page tag. Unless the caller sets them, loadSuccess is false
 * and hasMore is true.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomeViewChangeNetEvent(
    val moduleCode: String, val pageTag: String,
    val loadSuccess: Boolean = false, val hasMore: Boolean = true
) : BaseEvent()
