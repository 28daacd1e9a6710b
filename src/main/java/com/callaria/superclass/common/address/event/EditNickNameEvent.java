package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 编辑姓名或者地址的页面产生修改后，修改昵称
 */
public class EditNickNameEvent extends BaseEvent {
}
