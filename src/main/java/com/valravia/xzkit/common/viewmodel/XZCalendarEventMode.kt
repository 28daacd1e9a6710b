package com.valravia.xzkit.common.viewmodel

/**
 * 日历事件
 */
 data class XZCalendarEventMode(
                        // 事件Id
                        val eventId: Long = 0,

                        // 事件eventKey
                         val eventKey: String = ""

)
