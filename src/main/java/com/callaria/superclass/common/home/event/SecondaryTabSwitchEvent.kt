/*
 * Event carrying a page type, with -1 as its default.
 */
package com.callaria.superclass.common.home.event

import com.callaria.superclass.base.BaseEvent

class SecondaryTabSwitchEvent(val pageType: Int = -1) : BaseEvent()
