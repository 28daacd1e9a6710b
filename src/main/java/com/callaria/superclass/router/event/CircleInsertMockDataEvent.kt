package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent
import org.json.JSONObject

/**
 * 围场插入 mock 数据事件
 */
class CircleInsertMockDataEvent(
    val json: JSONObject
) : BaseEvent()
