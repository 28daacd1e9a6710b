package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

/**
 * Bar button attributes. Only the background enable color has an explicit default, gray 3.
 */
class GTUIBarButtonSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override fun getStyleable(): IntArray = R.styleable.GTUIBarButton

    override fun getBackgroundEnableColor(): Int =
        getColor(R.styleable.GTUIBarButton_gtui_background_enable_color, defaultRes = R.color.gtui_color_gray_3)

    fun getTitleText(): String = getString(R.styleable.GTUIBarButton_gtui_bar_button_title_text)

    fun getSubTitleText(): String = getString(R.styleable.GTUIBarButton_gtui_bar_button_sub_title_text)

    /**
     * Returns resource ids, not resolved drawables, so callers must resolve them.
     */
    fun getSingleBtnRes(): Int = getResourceId(R.styleable.GTUIBarButton_gtui_bar_button_single_res)

    fun getIconBtnRes(): Int = getResourceId(R.styleable.GTUIBarButton_gtui_bar_button_icon_drawable)

    fun getIconBtnTitle(): String = getString(R.styleable.GTUIBarButton_gtui_bar_button_icon_text)

    /**
     * Rotation is off unless the attribute is explicitly true.
     */
    fun getSingleBtnNeedRotate(): Boolean = getBoolean(R.styleable.GTUIBarButton_gtui_bar_button_drawable_need_rotate, false)

    /**
     * The single-button and double-button layouts take separate margins.
     */
    fun getSingleBtnMargin(): Int = getDimensionPixelSize(R.styleable.GTUIBarButton_gtui_bar_button_single_margin)

    fun getDoubleBtnMargin(): Int = getDimensionPixelSize(R.styleable.GTUIBarButton_gtui_bar_button_double_margin)
}
