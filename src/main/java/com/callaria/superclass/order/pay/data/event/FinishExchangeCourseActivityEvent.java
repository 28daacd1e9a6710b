package com.callaria.superclass.order.pay.data.event;

/**
 * 强制关闭兑换课程界面事件
 */
public final class FinishExchangeCourseActivityEvent {
}
