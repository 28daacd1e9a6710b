package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 选中城市的事件
 */
public class SelectedCityEvent extends BaseEvent {
}
