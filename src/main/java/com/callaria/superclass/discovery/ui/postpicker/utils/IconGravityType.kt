package com.callaria.superclass.discovery.ui.postpicker.utils

/**
 * 定义图标对齐方式的枚举
 */
enum class IconGravityType {
	/**
	 * Horizontal placement of an icon: left, centre or right.
	 */
	LEFT,   // 左侧
	CENTER, // 中间
	RIGHT   // 右侧
}
