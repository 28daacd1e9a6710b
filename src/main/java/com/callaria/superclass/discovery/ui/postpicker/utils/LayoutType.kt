package com.callaria.superclass.discovery.ui.postpicker.utils

/**
 * 定义排版类型的枚举
 */
enum class LayoutType {
	/**
	 * TEXT_ONLY has no image, so image position does not apply.
	 */
	IMAGE_TOP_TEXT_BOTTOM,  // 图片上，文字下
	TEXT_TOP_IMAGE_BOTTOM,  // 文字上，图片下
	TEXT_ONLY               // 只有文字
}
