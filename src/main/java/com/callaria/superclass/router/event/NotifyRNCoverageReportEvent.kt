package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 通知rn曝光上报事件
 */
class NotifyRNCoverageReportEvent : BaseEvent()
