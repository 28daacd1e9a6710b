/*
 * Holds one full set of drawing choices for a text image card (background, layout, font, icon,
 * emoji, highlight and the text itself) and derives from them whether that mix can be used.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import com.callaria.superclass.gtui.logic.GTFontEnum

data class Rule(
    val backgroundType: BackgroundType,           // 背景类型
    val bgColor: String,                         // 背景色
    val bgResId: Int,                            // 背景资源 ID
    val layoutType: LayoutType?,                  // 排版类型
    val fontType: GTFontEnum,                     // 字体
    val iconType: IconType,                      // 图标类型
    val iconGravityType: IconGravityType,        // 图标位置
    val emojiText: String,                       // emoji文字
    val emojiResId: Int,                         // emoji资源ID
    val highlightStyle: HighlightStyle,          // 高亮样式
    val highlightColor: String,                  // 高亮颜色
    val textContent: String,                     // 文本内容
    val highlightWords: List<String> // 需要高亮的词
) {
    // 检查规则是否有效
    // TEXT_ONLY不需要emoji
    // 其他类型需要emoji文字或资源ID
    val isValid: Boolean
        get() {
            // A null layoutType falls to the else branch, so it needs an emoji like any layout
            // other than TEXT_ONLY; -1 means no resource here, so a blank emojiText with
            // emojiResId -1 is invalid.
            return when (layoutType) {
                LayoutType.TEXT_ONLY -> true
                else -> emojiText.isNotBlank() || emojiResId != -1
            }
        }

    override fun toString(): String {
        // Unlike the generated data class output, this string also prints the derived isValid,
        // which is not a constructor property.
        return """
      Rule(
        backgroundType=$backgroundType,
        bgColor='$bgColor',
        bgResId=$bgResId,
        layoutType=$layoutType,
        fontType=$fontType,
        iconType=$iconType,
        iconGravityType=$iconGravityType,
        emojiText='$emojiText',
        emojiResId=$emojiResId,
        highlightStyle=$highlightStyle,
        highlightColor='$highlightColor',
        textContent='$textContent',
        highlightWords=$highlightWords,
        isValid=$isValid
      )
    """.trimIndent()
    }
}
