/*
 * Exposes the picker's colours for the cancel and confirm text, centre line, normal and selected
 * items and title, plus its background colour and top-corner radii, all read from the GTUIPicker
 * styleable. None of these getters passes a default, so an unset attribute resolves to whatever
 * the base reader returns without one. Each access reads the attribute again.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIPickerSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    /**
     * Only the top-left and top-right radii are overridden here; the bottom corners keep whatever
     * the base class defines.
     */
    override val styleable: IntArray = R.styleable.GTUIPicker

    // 取消文字颜色
    val cancelTextColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_cancel_text_color)

    // 确定文字颜色
    val confirmTextColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_confirm_text_color)

    // 中间线颜色
    val centerLineColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_center_line_color)

    // 选项正常文字颜色
    val normalItemTextColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_normal_item_text_color)

    // 选中选项文字颜色
    val selectedItemTextColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_selected_item_text_color)

    // 标题文字颜色
    val titleTextColor: Int get() = getColor(R.styleable.GTUIPicker_gtui_picker_title_text_color)

    // 组件背景色
    override val backgroundEnableColor: Int get() = getColor(
        R.styleable.GTUIPicker_gtui_background_enable_color)

    // 左上圆角
    override val radiusTopLeft: Int get() = getDimensionPixelSize(
        R.styleable.GTUIPicker_gtui_radius_top_left)

    // 右上圆角
    override val radiusTopRight: Int get() = getDimensionPixelSize(
        R.styleable.GTUIPicker_gtui_radius_top_right)
}
