package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 直播售卖有关预约的事件
 */
class LiveSaleAppointmentEvent(
    val appointmentStatus: Int = 0
) : BaseEvent()
