package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * mainActivity pause事件
 */
class MainActivityPauseEvent : BaseEvent()
