/*
 * Reads the GTUIBarButton styleable for a bar button: background color, title and subtitle text,
 * icon and single-button drawable resources, a rotate flag, and margins for single and double
 * button layouts. Each value is recomputed from the attributes on every property access.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIBarButtonSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override val styleable: IntArray get() = R.styleable.GTUIBarButton

    /**
     * Passes gtui_color_gray_3 as the default resource instead of relying on the base default.
     */
    override val backgroundEnableColor: Int get() =
        getColor(R.styleable.GTUIBarButton_gtui_background_enable_color, defaultRes = R.color.gtui_color_gray_3)

    val titleText: String get() = getString(R.styleable.GTUIBarButton_gtui_bar_button_title_text)

    val subTitleText: String get() = getString(R.styleable.GTUIBarButton_gtui_bar_button_sub_title_text)

    val singleBtnRes: Int get() = getResourceId(R.styleable.GTUIBarButton_gtui_bar_button_single_res)

    val iconBtnRes: Int get() = getResourceId(R.styleable.GTUIBarButton_gtui_bar_button_icon_drawable)

    val iconBtnTitle: String get() = getString(R.styleable.GTUIBarButton_gtui_bar_button_icon_text)

    /**
     * False is passed explicitly, so the drawable is only marked for rotation when the attribute
     * says so.
     */
    val singleBtnNeedRotate: Boolean get() = getBoolean(R.styleable.GTUIBarButton_gtui_bar_button_drawable_need_rotate, false)

    val singleBtnMargin: Int get() = getDimensionPixelSize(R.styleable.GTUIBarButton_gtui_bar_button_single_margin)

    val doubleBtnMargin: Int get() = getDimensionPixelSize(R.styleable.GTUIBarButton_gtui_bar_button_double_margin)
}
