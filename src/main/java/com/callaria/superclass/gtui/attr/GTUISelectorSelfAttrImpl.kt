/*
 * Turns the selector list's XML attributes into typed values. Each property is a custom getter
 * with no backing field, so every read calls the base class's readers again with an index from the
 * styleable array below. Colours default to palette resources and sizes to a dp value or a dimen
 * resource, while the counts and the style flag default to plain literals.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R

class GTUISelectorSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    /**
     * Every index constant used below belongs to this styleable, so swapping the array while
     * keeping those indices would read the wrong slots.
     */
    override val styleable: IntArray = R.styleable.GTUISelectorRecyclerView

    val selectorForbidNormalTextColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_forbid_normal_text_color, defaultRes = R.color.gtui_color_font_gy_4)

    val selectorForbidSelectedTextColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_forbid_selected_text_color, defaultRes = R.color.gtui_color_brand_200)

    val selectorItemNormalTextColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_normal_text_color, defaultRes = R.color.gtui_color_font_gy_2)

    val selectorItemNormalBgColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_normal_bg_color, defaultRes = R.color.gtui_color_gray_2)

    val selectorItemSelectedTextColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_selected_text_color, defaultRes = R.color.gtui_color_brand_500)

    val selectorItemSelectedBgColor: Int
        get() = getColor(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_selected_bg_color, defaultRes = R.color.gtui_color_brand_50)

    /**
     * Height and spacing pass a value from getDp, 36 and 12, as their default, while radius passes
     * a dimen resource through defaultRes.
     */
    val selectorItemHeight: Int
        get() = getDimensionPixelSize(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_height, getDp(36))

    val selectorItemRadius: Int
        get() = getDimensionPixelSize(R.styleable.GTUISelectorRecyclerView_gtui_selector_item_radius, defaultRes = R.dimen.gtui_radius_s)

    val selectorSpacing: Int
        get() = getDimensionPixelSize(R.styleable.GTUISelectorRecyclerView_gtui_selector_spacing, getDp(12))

    /**
     * No range check happens here, so a zero or negative column or multiple count from XML reaches
     * the caller unchanged.
     */
    val selectorColumn: Int
        get() = getInt(R.styleable.GTUISelectorRecyclerView_gtui_selector_column, 3)

    val isSingleButton: Boolean
        get() = getBoolean(R.styleable.GTUISelectorRecyclerView_gtui_selector_is_single_style, true)

    val selectorMultipleCount: Int
        get() = getInt(R.styleable.GTUISelectorRecyclerView_gtui_selector_multiple_count, 1)
}
