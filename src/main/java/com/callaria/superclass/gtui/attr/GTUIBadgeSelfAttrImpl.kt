package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

/**
 * Reads badge attributes from the GTUIBadge styleable. Only enable-state colors and the border
 * width are overridden here, so other states keep the base getters' behaviour.
 */
class GTUIBadgeSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override fun getStyleable(): IntArray {
        return R.styleable.GTUIBadge
    }

    override fun getComponentType(): String =
        getString(R.styleable.GTUIBadge_gtui_component_type)

    /**
     * No default is given for the radius or any corner radius, so an unset attribute yields the
     * base getter's default.
     */
    override fun getRadius(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius)

    override fun getRadiusTopLeft(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_top_left)

    override fun getRadiusTopRight(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_top_right)

    override fun getRadiusBottomLeft(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_bottom_left)

    override fun getRadiusBottomRight(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_bottom_right)

    override fun getBackgroundEnableColor(): Int =
        getColor(R.styleable.GTUIBadge_gtui_background_enable_color)

    override fun getBorderEnableColor(): Int =
        getColor(R.styleable.GTUIBadge_gtui_border_enable_color)

    override fun getTextEnableColor(): Int =
        getColor(R.styleable.GTUIBadge_gtui_text_enable_color)

    override fun getBorderWidth(): Int =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_border_width)
}
