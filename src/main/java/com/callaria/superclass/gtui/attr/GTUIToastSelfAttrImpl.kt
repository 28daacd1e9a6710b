/*
 * Supplies the toast view's background colour, text colour and corner radius from XML, each read
 * on access with its own fallback.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.ui.R

class GTUIToastSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUIToastView

    /**
     * Unlike the other fallbacks, this one is a colour string rather than a resource.
     */
    override val backgroundEnableColor: Int
        get() = getColor(R.styleable.GTUIToastView_gtui_background_enable_color, "#B3000000")

    override val textEnableColor: Int
        get() = getColor(R.styleable.GTUIToastView_gtui_text_enable_color, defaultRes = R.color.gtui_color_white)

    override val radius: Int
        get() = getDimensionPixelSize(R.styleable.GTUIToastView_gtui_radius, defaultRes = R.dimen.gtui_radius_m)
}
