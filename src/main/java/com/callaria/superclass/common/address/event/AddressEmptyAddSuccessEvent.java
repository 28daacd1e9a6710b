package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 当地址列表的请求失败，显示空布局时，用户增加或者修改地址成功后，不会有列表数据请求接口地调用，
 * 无法更新列表页面的数据，发送该事件，通知至列表页面进行刷新
 */
public class AddressEmptyAddSuccessEvent extends BaseEvent {

}
