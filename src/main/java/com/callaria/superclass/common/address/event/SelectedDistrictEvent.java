package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 选中区或者镇的事件
 */
public class SelectedDistrictEvent extends BaseEvent {
}
