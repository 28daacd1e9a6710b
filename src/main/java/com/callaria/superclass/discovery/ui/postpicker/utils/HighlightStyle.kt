/*
 * Text highlight styles, each with a Chinese display label.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

enum class HighlightStyle(val displayName: String) {
	UNDERLINE("下划线"), // 下划线
	TEXT("文字高亮"),     // 文字高亮
	NONE("默认无")        // 默认无
}
