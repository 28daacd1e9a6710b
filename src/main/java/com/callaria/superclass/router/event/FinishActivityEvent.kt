package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 关闭指定标识页面的事件
 */
class FinishActivityEvent(val identifier: String) : BaseEvent()
