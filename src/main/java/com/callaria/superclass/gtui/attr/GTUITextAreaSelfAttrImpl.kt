/*
 * Reads the text area's XML attributes on each access. It overrides the shared background, text
 * colour and radius defaults and adds placeholder, indicator and counter settings. Every property
 * supplies a fallback, mostly palette colour and dimen resources.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.ui.R

class GTUITextAreaSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUITextArea

    override val backgroundEnableColor: Int
        get() = getColor(R.styleable.GTUITextArea_gtui_background_enable_color, defaultRes = R.color.gtui_color_gray_2)

    override val textEnableColor: Int
        get() = getColor(R.styleable.GTUITextArea_gtui_text_enable_color, defaultRes = R.color.gtui_color_font_gy_2)

    val placeholderTextColor: Int
        get() = getColor(R.styleable.GTUITextArea_gtui_textarea_hint_text_color, defaultRes = R.color.gtui_color_font_gy_4)

    /**
     * Uses the small radius resource, the same one the selector uses for its items.
     */
    override val radius: Int
        get() = getDimensionPixelSize(R.styleable.GTUITextArea_gtui_radius, defaultRes = R.dimen.gtui_radius_s)

    /**
     * The fallback here is a literal string rather than a string resource, so it shows the same
     * text whatever the device locale.
     */
    val placeholderText: String
        get() = getString(R.styleable.GTUITextArea_gtui_textarea_hint_text, "请输入内容...")

    val indicatorColor: Int
        get() = getColor(R.styleable.GTUITextArea_gtui_textarea_indicator_color, defaultRes = R.color.gtui_color_brand_500)

    val counterTextColor: Int
        get() = getColor(R.styleable.GTUITextArea_gtui_textarea_counter_color, defaultRes = R.color.gtui_color_font_gy_3)
}
