/*
 * Event that carries a list of channel id strings for home tab preloading.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class PreloadHomePageTabDataEvent(val channelIds: List<String>) : BaseEvent()
