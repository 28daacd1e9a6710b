/*
 * Event that carries one message string and nothing else.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class WxFinClipEvent(val msg: String) : BaseEvent()
