/*
 * Defines the attribute properties every component reader can override, each with a default getter
 * so that implementers override only what their XML supports. Numbers and colours default to 0,
 * which as an Android colour int is fully transparent, and isChecked defaults to false.
 */
package com.callaria.superclass.gtui.attr

interface IGTUIDefaultAttrs {
    val componentType: String
        get() = ""

    val backgroundDisableColor: Int get() = 0

    val backgroundEnableColor: Int get() = 0

    val borderDisableColor: Int get() = 0

    val borderEnableColor: Int get() = 0

    val backgroundPressColor: Int get() = 0

    val backgroundSelectedColor: Int get() = 0

    val textPressColor: Int get() = 0

    val textSelectedColor: Int get() = 0

    val borderPressColor: Int get() = 0

    val borderSelectedColor: Int get() = 0

    val borderWidth: Int get() = 0

    val textDisableColor: Int get() = 0

    val textEnableColor: Int get() = 0

    val backgroundGradientColorStart: Int get() = 0

    val backgroundGradientColorEnd: Int get() = 0

    // Padding
    val padding: Int get() = 0

    val paddingRight: Int get() = 0

    val paddingLeft: Int get() = 0

    val paddingTop: Int get() = 0

    val paddingBottom: Int get() = 0

    val paddingSpacingOfIcon: Int get() = 0

    // Radius
    val radius: Int get() = 0

    /**
     * The four corner radii are separate from radius, so an implementer that overrides only radius
     * leaves the corners at their default of 0.
     */
    val radiusTopLeft: Int get() = 0

    val radiusTopRight: Int get() = 0

    val radiusBottomLeft: Int get() = 0

    val radiusBottomRight: Int get() = 0

    val isChecked: Boolean get() = false
}
