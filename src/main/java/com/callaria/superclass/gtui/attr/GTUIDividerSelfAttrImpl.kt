/*
 * Reads the GTUIDividerView styleable for a divider: line and text colors with resource defaults,
 * line height, optional divider text and its font size.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIDividerSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override val styleable: IntArray get() = R.styleable.GTUIDividerView

    override val backgroundEnableColor: Int get() {
        return getColor(R.styleable.GTUIDividerView_gtui_background_enable_color, defaultRes = R.color.gtui_color_gray_3)
    }

    override val textEnableColor: Int get() {
        return getColor(R.styleable.GTUIDividerView_gtui_text_enable_color, defaultRes = R.color.gtui_color_font_gy_3)
    }

    val lineHeight: Int get() =
        getDimensionPixelSize(R.styleable.GTUIDividerView_gtui_divider_line_height)

    val dividerText: String get() = getString(R.styleable.GTUIDividerView_gtui_divider_text)

    /**
     * The size is read as a whole pixel Int and then widened to Float, so it carries no fractional
     * part.
     */
    val dividerFontSize: Float get() = getDimensionPixelSize(R.styleable.GTUIDividerView_gtui_divider_text_font_size).toFloat()
}
