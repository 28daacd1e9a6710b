package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 通知详情页重新请求一次刷新状态
 */
class NotifyDetailApiAndEnroll(val onlyRefresh: Boolean, val skuNumber: String, val productType: String, val courseType: String) : BaseEvent()
