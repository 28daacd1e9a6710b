package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 课程购买状态事件
 */
class CourseBoughtEvent(val boughtStatus: CourseBoughtType) : BaseEvent()
