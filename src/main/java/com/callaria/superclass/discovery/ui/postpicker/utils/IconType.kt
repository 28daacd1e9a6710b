package com.callaria.superclass.discovery.ui.postpicker.utils

/**
 * 定义图标类型的枚举
 */
enum class IconType(val displayName: String) {
	/**
	 * Separates emoji drawn as images from emoji typed as text.
	 */
	EmojiImage("emoji图片"), // emoji 图片
	EmojiText("emoji文本")   // emoji 文本
}
