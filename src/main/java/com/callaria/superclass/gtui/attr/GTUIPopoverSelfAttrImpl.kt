/*
 * Provides the popover's background colour, text colour and corner radius from the GTUIPopoverView
 * styleable. For unset attributes it supplies white, a grey font colour and the gtui_radius_m
 * dimension as resources.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIPopoverSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    /**
     * Every attribute index read below must belong to this styleable array.
     */
    override val styleable: IntArray = R.styleable.GTUIPopoverView

    override val backgroundEnableColor: Int get() = getColor(
        R.styleable.GTUIPopoverView_gtui_background_enable_color,
        "", R.color.gtui_color_white)

    override val textEnableColor: Int get() = getColor(
        R.styleable.GTUIPopoverView_gtui_text_enable_color, "",R.color.gtui_color_font_gy_1)

    override val radius: Int get() = getDimensionPixelSize(
        R.styleable.GTUIPopoverView_gtui_radius, 0, R.dimen.gtui_radius_m)


}
