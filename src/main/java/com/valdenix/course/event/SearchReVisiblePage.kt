/*
 * An event without data; only its class tells it apart from others.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class SearchReVisiblePage : BaseEvent()
