/*
 * Event that pairs a search source string with its keyword string.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class SearchSourceEvent(val source: String, val keyword: String): BaseEvent()
