package com.callaria.superclass.common.home.event

import com.callaria.superclass.base.BaseEvent

/**
 *
 * @param type 红点的样式，默认红色实心点
 * @param tabFlag 对应的tab的标记，也就是每个tab都有的字段
 * @param isShow 默认显示小红点，false 隐藏小红点
 * @param number type = NUMBER 时，角标展示的红点数量
 * @param text type = TEXT 时，角标展示的文案
 */
class TabbarRedDotEvent(
    val type: TabbarRedDotType = TabbarRedDotType.DOT_ONLY,
    val tabFlag: String = "none",
    val isShow: Boolean = true,
    val number: Int = 0,
    val text: String = ""
) : BaseEvent()
