package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 编辑姓名页面产生修改后，修改地址列表显示
 */
public class EditRealNameEvent extends BaseEvent {

}
