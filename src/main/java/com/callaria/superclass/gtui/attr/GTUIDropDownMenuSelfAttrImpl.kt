package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

/**
 * Reads drop-down menu attributes. Each color getter passes a color resource as the last argument
 * to getColor, used when the XML leaves that color unset.
 */
class GTUIDropDownMenuSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUIDropDownMenu

    override fun getBackgroundEnableColor(): Int = getColor(
        R.styleable.GTUIDropDownMenu_gtui_background_enable_color,
        null,
        R.color.gtui_color_white
    )

    override fun getTextEnableColor(): Int = getColor(
        R.styleable.GTUIDropDownMenu_gtui_text_enable_color,
        null,
        R.color.gtui_color_font_gy_2
    )

    override fun getTextSelectedColor(): Int = getColor(
        R.styleable.GTUIDropDownMenu_gtui_text_selected_color,
        null,
        R.color.gtui_color_brand_500
    )

    /**
     * Falls back to 3 when no title alignment is set.
     */
    fun getTitleAlignment(): Int = getInt(
        R.styleable.GTUIDropDownMenu_gtui_drop_down_menu_title_alignment,
        3
    )
}
