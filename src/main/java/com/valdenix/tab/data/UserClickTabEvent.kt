/*
 * Event carrying one string, tabRefreshFragment, that names the page to refresh.
 */
package com.valdenix.tab.data

import com.callaria.superclass.base.BaseEvent

data class UserClickTabEvent(val tabRefreshFragment: String) :BaseEvent()
