/*
 * Maps the tag's XML attributes onto the shared default-attribute properties: background,
 * gradient, border and text colours, left and right padding, border width and every corner radius,
 * plus a gradient switch and a font-size value. No getter supplies its own default, so each one
 * gets whatever the base class's readers use when given only an index, and each value is read
 * again on every access.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.ui.R

class GTUITagSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUITag

    override val backgroundEnableColor: Int
        get() = getColor(R.styleable.GTUITag_gtui_background_enable_color)

    override val backgroundGradientColorStart: Int
        get() = getColor(R.styleable.GTUITag_gtui_background_gradient_color_start)

    override val backgroundGradientColorEnd: Int
        get() = getColor(R.styleable.GTUITag_gtui_background_gradient_color_end)

    override val borderEnableColor: Int
        get() = getColor(R.styleable.GTUITag_gtui_border_enable_color)

    override val textEnableColor: Int
        get() = getColor(R.styleable.GTUITag_gtui_text_enable_color)

    override val paddingLeft: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_padding_left)

    override val paddingRight: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_padding_right)

    override val borderWidth: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_border_width)

    override val radius: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_radius)

    override val radiusTopLeft: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_radius_top_left)

    override val radiusTopRight: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_radius_top_right)

    override val radiusBottomLeft: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_radius_bottom_left)

    override val radiusBottomRight: Int
        get() = getDimensionPixelSize(R.styleable.GTUITag_gtui_radius_bottom_right)

    /**
     * The gradient start and end colours above are read regardless of this flag, and deciding
     * whether to use them is left to the caller.
     */
    val backgroundGradientEnable: Boolean
        get() = getBoolean(R.styleable.GTUITag_gtui_background_gradient_enable)

    /**
     * Reads the gtui_textview_style attribute with getInt rather than getDimensionPixelSize, so no
     * pixel conversion happens here.
     */
    val tagFontSize: Int
        get() = getInt(R.styleable.GTUITag_gtui_textview_style)

}
