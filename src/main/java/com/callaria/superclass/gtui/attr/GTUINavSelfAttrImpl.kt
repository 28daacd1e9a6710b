/*
 * Supplies the navigation bar's colours, left and right icon resources, centre title and button
 * spacing from the GTUINavView styleable, re-reading each attribute on every getter call.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R

class GTUINavSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUINavView

    override val backgroundEnableColor: Int get() = getColor(
        R.styleable.GTUINavView_gtui_background_enable_color,
        "",
        R.color.gtui_color_white
    )

    override val textEnableColor: Int get() = getColor(
        R.styleable.GTUINavView_gtui_text_enable_color,
        "",
        R.color.gtui_color_font_gy_1
    )

    /**
     * The icon getters pass no fallback id, so an unset icon yields whatever the base reader
     * returns without a default.
     */
    val leftIconRes: Int get() = getResourceId(R.styleable.GTUINavView_gtui_nav_left_icon_res)

    val rightIconRes: Int get() = getResourceId(R.styleable.GTUINavView_gtui_nav_right_icon_res)

    val centerTitle: String get() = getString(R.styleable.GTUINavView_gtui_nav_center_title)

    /**
     * getDp(12) is passed as the default, so an unset spacing comes out as 12 dp through getDp.
     */
    val viewSpacing: Int get() = getDimensionPixelSize(R.styleable.GTUINavView_gtui_nav_button_spacing, getDp(12))
}
