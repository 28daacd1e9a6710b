/*
 * Reads the GTUI action sheet's color attributes through the base class, and each color falls back
 * to a GTUI color resource when its attribute is unset.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.ui.R

class GTUIActionSheetAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    /**
     * Supplies the array that the base class's lazy typed array is built from. It is read only
     * when a getter first runs.
     */
    override val styleable: IntArray = R.styleable.GTUIActionSheet

    /**
     * Each color getter reads the typed array again on every access, so none of them may be used
     * after recycle.
     */
    val footerTextColor: Int
        get() = getColor(
            index = R.styleable.GTUIActionSheet_gtui_actionsheet_footer_text_color,
            defaultRes = R.color.gtui_color_font_gy_1
        )

    val intervalColor: Int
        get() = getColor(
            index = R.styleable.GTUIActionSheet_gtui_actionsheet_interval_color,
            defaultRes = R.color.gtui_color_font_gy_2
        )

    val titleColor: Int
        get() = getColor(
            index = R.styleable.GTUIActionSheet_gtui_actionsheet_title_color,
            defaultRes = R.color.gtui_color_font_gy_1
        )

    val itemTextColor: Int
        get() = getColor(
            index = R.styleable.GTUIActionSheet_gtui_actionsheet_item_text_color,
            defaultRes = R.color.gtui_color_font_gy_1
        )

    val selectedTextColor: Int
        get() = getColor(
            index = R.styleable.GTUIActionSheet_gtui_actionsheet_item_text_selected_color,
            defaultRes = R.color.gtui_color_brand_500
        )
}
