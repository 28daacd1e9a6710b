/*
 * Maps the GTUIBadge styleable onto the shared attribute properties of
 * AbstractGTUIComponentSelfDefineAttrs, so a badge reads its type, corner radii, border width and
 * enabled-state colors through the common interface. Each property is a getter that reads its
 * attribute again on every access instead of caching it. None passes an explicit default, so the
 * base helpers decide what an unset attribute yields.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIBadgeSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    /**
     * The base helpers resolve every index below against this array, so each index must come from
     * R.styleable.GTUIBadge.
     */
    override val styleable: IntArray get() {
        return R.styleable.GTUIBadge
    }

    override val componentType: String get() =
        getString(R.styleable.GTUIBadge_gtui_component_type)

    override val radius: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius)

    override val radiusTopLeft: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_top_left)

    override val radiusTopRight: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_top_right)

    override val radiusBottomLeft: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_bottom_left)

    override val radiusBottomRight: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_radius_bottom_right)

    override val backgroundEnableColor: Int get() =
        getColor(R.styleable.GTUIBadge_gtui_background_enable_color)

    override val borderEnableColor: Int get() =
        getColor(R.styleable.GTUIBadge_gtui_border_enable_color)

    override val textEnableColor: Int get() =
        getColor(R.styleable.GTUIBadge_gtui_text_enable_color)

    override val borderWidth: Int get() =
        getDimensionPixelSize(R.styleable.GTUIBadge_gtui_border_width)
}
