/*
 * Reads the tabs view's XML attributes on demand through the base class. It overrides only the
 * enabled background colour from the shared defaults and adds tab-specific colours, nav flags and
 * layout choices. Size type and alignment come back as raw ordinals, so callers turn them into
 * GTUITabsSizeType and GTUITabsAlignment values, and reordering either enum's constants changes
 * what existing XML values mean.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.gtui.widget.tabs.GTUITabsAlignment
import com.callaria.superclass.gtui.widget.tabs.GTUITabsSizeType
import com.callaria.superclass.ui.R

class GTUITabsSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    /**
     * All getters here index into this array, so their index constants must come from
     * R.styleable.GTUITabsView.
     */
    override val styleable: IntArray = R.styleable.GTUITabsView

    /**
     * Replaces the interface's zero default with a white palette resource as the fallback.
     */
    override val backgroundEnableColor: Int
        get() = getColor(R.styleable.GTUITabsView_gtui_background_enable_color, defaultRes = R.color.gtui_color_white)

    /** 图标背景颜色 [R.attr.gtui_tabs_image_color] */
    val iconBgColor: Int
        get() = getColor(R.styleable.GTUITabsView_gtui_tabs_image_color, defaultRes = R.color.gtui_color_brand_500)

    /** 常规状态下文字颜色 [R.attr.gtui_tabs_normal_text_color]  */
    val normalTextColor: Int
        get() = getColor(R.styleable.GTUITabsView_gtui_tabs_normal_text_color, defaultRes = R.color.gtui_color_font_gy_2)

    /** 选中状态下文字颜色 [R.attr.gtui_tabs_selected_text_color]  */
    val selectedTextColor: Int
        get() = getColor(R.styleable.GTUITabsView_gtui_tabs_selected_text_color, defaultRes = R.color.gtui_color_font_gy_1)

    /** Nav颜色模式*/
    val navBgColor: Int
        get() = getColor(R.styleable.GTUITabsView_gtui_tabs_nav_color, defaultRes = R.color.gtui_color_white)

    /** Nav显示模式*/
    val displayNav: Boolean
        get() = getBoolean(R.styleable.GTUITabsView_gtui_tabs_display_nav, true)

    /** 尺寸类型 */
    val sizeTypeOrdinal: Int
        get() = getInt(R.styleable.GTUITabsView_gtui_tabs_size_type, GTUITabsSizeType.BIG.ordinal)

    /** 对齐模式 */
    val tabAlignment: Int
        get() = getInt(R.styleable.GTUITabsView_gtui_tabs_alignment, GTUITabsAlignment.LEFT.ordinal)
}
