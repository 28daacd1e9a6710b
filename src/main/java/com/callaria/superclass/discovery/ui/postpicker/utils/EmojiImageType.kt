package com.callaria.superclass.discovery.ui.postpicker.utils

/**
 * 表情包
 */
enum class EmojiImageType(val emojiName:String) {
	/**
	 * emojiName holds the same Chinese label as each trailing comment.
	 */
	HAPPY ("喜悦"),         // 喜悦
	SADNESS ("悲伤"),      // 悲伤
	RAGE ("愤怒"),          // 愤怒
	DOUBT ("疑问"),         // 疑问
	PEACE ("平和")          // 平和
}
