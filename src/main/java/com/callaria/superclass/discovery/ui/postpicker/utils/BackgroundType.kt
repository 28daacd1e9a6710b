package com.callaria.superclass.discovery.ui.postpicker.utils

/**
 * Each trailing comment gives the constant's Chinese label; NOTE is the notebook-paper background.
 */
enum class BackgroundType {
	SOLID_COLOR,  // 纯色背景
	PATTERN,      // 花样背景
	NOTE          // 笔记本背景
}
