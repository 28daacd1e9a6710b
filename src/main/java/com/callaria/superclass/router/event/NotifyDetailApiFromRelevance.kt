package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

/**
 * 通知详情页重新请求一次
 */
class NotifyDetailApiFromRelevance : BaseEvent()
