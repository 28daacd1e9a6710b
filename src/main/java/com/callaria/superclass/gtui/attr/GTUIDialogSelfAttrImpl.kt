/*
 * Reads the GTUIDialogView styleable for a dialog, supplying a resource default for each value it
 * reads: corner radius, background color, and title, content and link text colors. Each getter
 * reads its attribute again on every access.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R

class GTUIDialogSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override val styleable: IntArray get() = R.styleable.GTUIDialogView

    override val radius: Int get() {
        // Only the single radius is overridden here; the per-corner radii keep the base behavior.
        return getDimensionPixelSize(R.styleable.GTUIDialogView_gtui_radius, defaultRes = R.dimen.gtui_radius_m)
    }

    override val backgroundEnableColor: Int get() =
        getColor(R.styleable.GTUIDialogView_gtui_background_enable_color, defaultRes = R.color.gtui_color_white)

    val titleTextColor: Int get() =
        getColor(R.styleable.GTUIDialogView_gtui_dialog_title_text_color, defaultRes = R.color.gtui_color_font_gy_1)

    val contentTextColor: Int get() =
        getColor(R.styleable.GTUIDialogView_gtui_dialog_content_text_color, defaultRes = R.color.gtui_color_font_gy_2)

    val contentLinkTextColor: Int get() =
        getColor(R.styleable.GTUIDialogView_gtui_dialog_content_text_link_color, defaultRes = R.color.gtui_color_brand_500)
}
