package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 操作订单事件
 */
public class OperateOrderEvent extends BaseEvent {
}
