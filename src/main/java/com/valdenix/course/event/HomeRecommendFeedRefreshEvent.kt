/*
 * An event with no fields, so receivers can act only on its type.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomeRecommendFeedRefreshEvent : BaseEvent()
