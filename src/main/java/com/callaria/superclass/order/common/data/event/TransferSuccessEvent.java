package com.callaria.superclass.order.common.data.event;

/**
 * 课程页面调课成功事件
 */
public final class TransferSuccessEvent {
}
