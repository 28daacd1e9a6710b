/*
 * Event carrying a jump source string that defaults to "search_empty".
 */
package com.callaria.superclass.common.home.event

import com.callaria.superclass.base.BaseEvent

class SearchEmptyCustomerEvent(val jumpSource: String = "search_empty") : BaseEvent()
