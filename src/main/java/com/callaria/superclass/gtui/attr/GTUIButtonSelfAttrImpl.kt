/*
 * Reads the GTUIButton styleable into the shared attribute properties, covering per-state
 * background, border and text colors, radii, text, a left drawable, size type and enabled and
 * checked flags. For background and text colors the default depends on componentType: when it
 * equals "primary", brand and white color resources are used, otherwise Color.TRANSPARENT. Every
 * color getter goes through the overridden getColor, which turns the string or resource default
 * into a color int before reading the typed array. Nothing is cached, so componentType is read
 * again on each access.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.R

class GTUIButtonSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {
    override val styleable: IntArray get() = R.styleable.GTUIButton

    /**
     * Compared exactly and case-sensitively, so any other value gets the transparent defaults.
     */
    private fun isPrimary(): Boolean =
        componentType == "primary"

    override val componentType: String get() =
        getString(R.styleable.GTUIButton_gtui_component_type)

    override val radius: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_radius)

    override val radiusTopLeft: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_radius_top_left)

    override val radiusTopRight: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_radius_top_right)

    override val radiusBottomLeft: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_radius_bottom_left)

    override val radiusBottomRight: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_radius_bottom_right)

    override val backgroundDisableColor: Int get() {
        // Color.TRANSPARENT is 0, which getColor treats as no resource, so non-primary buttons
        // keep a transparent fallback without any resource lookup.
        val defaultRes = if (isPrimary()) R.color.gtui_color_brand_200 else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_background_disable_color, defaultRes = defaultRes)
    }

    override val backgroundEnableColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_brand_500 else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_background_enable_color, defaultRes = defaultRes)
    }

    override val backgroundSelectedColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_brand_500 else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_background_selected_color, defaultRes = defaultRes)
    }

    override val backgroundPressColor: Int get() {
        // Here the default is a hex string that binds positionally to getColor's default parameter
        // and is parsed with Color.parseColor; for non-primary buttons the string is empty, so
        // getColor takes its resource branch instead.
        val defaultRes = if (isPrimary()) "#D92929" else ""
        return getColor(R.styleable.GTUIButton_gtui_background_press_color, defaultRes)
    }

    override val borderDisableColor: Int get() =
        getColor(R.styleable.GTUIButton_gtui_border_disable_color)

    override val borderEnableColor: Int get() =
        getColor(R.styleable.GTUIButton_gtui_border_enable_color)

    override val borderSelectedColor: Int get() =
        getColor(R.styleable.GTUIButton_gtui_border_selected_color)

    override val borderPressColor: Int get() =
        getColor(R.styleable.GTUIButton_gtui_border_press_color)

    override val borderWidth: Int get() =
        getDimensionPixelSize(R.styleable.GTUIButton_gtui_border_width)

    override val textDisableColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_white else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_text_disable_color, defaultRes = defaultRes)
    }

    override val textEnableColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_white else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_text_enable_color, defaultRes = defaultRes)
    }

    override val textSelectedColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_white else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_text_selected_color, defaultRes = defaultRes)
    }

    override val textPressColor: Int get() {
        val defaultRes = if (isPrimary()) R.color.gtui_color_white else Color.TRANSPARENT
        return getColor(R.styleable.GTUIButton_gtui_text_press_color, defaultRes = defaultRes)
    }

    val text: String get() = getString(R.styleable.GTUIButton_gtui_text)

    val drawableLeft: Int get() = getResourceId(R.styleable.GTUIButton_gtui_drawable_left)

    /**
     * -1 is passed as the default, so an unset size type reads as -1.
     */
    val sizeType: Int get() = getInt(R.styleable.GTUIButton_gtui_size_type, -1)

    val enable: Boolean get() = getBoolean(R.styleable.GTUIButton_gtui_enabled)

    /**
     * Builds the fallback first: a non-blank default string is parsed as a color, otherwise a
     * non-zero defaultRes is resolved as a color resource, and any failure is printed and leaves
     * the fallback transparent. Example: primary enabled text has a blank string and
     * gtui_color_white, so the fallback becomes that resource's color.
     */
    override fun getColor(index: Int, default: String, defaultRes: Int): Int {
        var finalDefault = Color.TRANSPARENT
        try {
            if (default.isBlank()) {
                if (defaultRes != Color.TRANSPARENT) {
                    finalDefault = ContextCompat.getColor(context, defaultRes)
                }
            } else {
                finalDefault = Color.parseColor(default)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // If the typed array cannot deliver a color for this index, the error is logged and the
        // fallback is returned instead of propagating.
        val color = try {
            typedArray.getColor(index, finalDefault)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", "$e")
            finalDefault
        }
        // The result is passed through ifNotValue with the fallback as its replacement.
        return color.ifNotValue { finalDefault }
    }

    override val isChecked: Boolean get() = getBoolean(R.styleable.GTUIButton_gtui_checked, false)

    /*图标旋转*/
    val needRotate: Boolean get() = getBoolean(R.styleable.GTUIButton_gtui_drawable_need_rotate, false)

}
