/*
 * Supplies the drop-down menu's colours and title alignment by reading attributes from the
 * GTUIDropDownMenu styleable through the shared base reader, with each getter re-reading its
 * attribute on every access. Each colour getter passes a colour resource to use when the attribute
 * is unset.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIDropDownMenuSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUIDropDownMenu

    override val backgroundEnableColor: Int get() = getColor(
        R.styleable.GTUIDropDownMenu_gtui_background_enable_color,
        "",
        R.color.gtui_color_white
    )

    override val textEnableColor: Int get() = getColor(
        R.styleable.GTUIDropDownMenu_gtui_text_enable_color,
        "",
        R.color.gtui_color_font_gy_2
    )

    override val textSelectedColor: Int get() = getColor(
        R.styleable.GTUIDropDownMenu_gtui_text_selected_color,
        "",
        R.color.gtui_color_brand_500
    )

    /**
     * Unlike the colour getters, this reads a plain integer and defaults to 3 when the alignment
     * attribute is missing.
     */
    fun getTitleAlignment(): Int = getInt(
        R.styleable.GTUIDropDownMenu_gtui_drop_down_menu_title_alignment,
        3
    )
}
