package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 首页webpage显示事件
 */
class HomeWebpageShowEvent(
    val show: Boolean = false
) : BaseEvent()
