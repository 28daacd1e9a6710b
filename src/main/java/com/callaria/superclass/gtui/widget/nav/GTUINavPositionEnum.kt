package com.callaria.superclass.gtui.widget.nav

/**
 * 导航的位置
 */
enum class GTUINavPositionEnum {
    //左边
    LEFT,

    //中间
    MIDDLE,

    //右边
    RIGHT
}
