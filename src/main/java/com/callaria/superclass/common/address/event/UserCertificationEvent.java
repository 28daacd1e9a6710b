package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 用户学生信息实名认证相关事件
 */
public class UserCertificationEvent extends BaseEvent {
}
