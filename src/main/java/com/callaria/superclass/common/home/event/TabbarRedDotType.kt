/*
 * Three badge styles for a tab: a plain dot, a number, or text.
 */
package com.callaria.superclass.common.home.event

/**
 * 导航栏红点样式
 * */
enum class TabbarRedDotType {
    DOT_ONLY,
    NUMBER,
    TEXT,
}
