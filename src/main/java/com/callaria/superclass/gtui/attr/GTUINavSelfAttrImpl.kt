package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R

/**
 * Reads nav bar attributes. Background falls back to white and text to font gray 1.
 */
class GTUINavSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUINavView

    override fun getBackgroundEnableColor(): Int = getColor(
        R.styleable.GTUINavView_gtui_background_enable_color,
        null,
        R.color.gtui_color_white
    )

    override fun getTextEnableColor(): Int = getColor(
        R.styleable.GTUINavView_gtui_text_enable_color,
        null,
        R.color.gtui_color_font_gy_1
    )

    fun getLeftIconRes(): Int = getResourceId(R.styleable.GTUINavView_gtui_nav_left_icon_res)

    fun getRightIconRes(): Int = getResourceId(R.styleable.GTUINavView_gtui_nav_right_icon_res)

    fun getCenterTitle(): String = getString(R.styleable.GTUINavView_gtui_nav_center_title)

    /**
     * Falls back to 12dp, converted to pixels by getDp, when no button spacing is given.
     */
    fun getViewSpacing(): Int = getDimensionPixelSize(R.styleable.GTUINavView_gtui_nav_button_spacing, getDp(12))
}
