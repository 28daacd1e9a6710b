/*
 * Event that carries one channel id string for a home tab refresh.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class RefreshHomePageTabDataEvent(val channelId: String) : BaseEvent()
