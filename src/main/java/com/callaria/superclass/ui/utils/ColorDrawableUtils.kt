package com.callaria.superclass.ui.utils

import android.graphics.drawable.GradientDrawable

object ColorDrawableUtils {
    /**
     * Builds a rectangle GradientDrawable: a solid fill (or, once gradient colors are set, a
     * linear gradient in the given orientation, top to bottom by default) with rounded corners.
     */
    class ShapeDrawableBuilder {
        private var cornerRadius = 0f
        private var solidColor = 0
        private var gradientColors: IntArray? = null
        private var gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM

        /** Corner radius in px, the same on all four corners. */
        fun setCorner(radius: Number) = apply { cornerRadius = radius.toFloat() }

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun setGradientColors(colors: IntArray) = apply { gradientColors = colors }

        fun setGradientOrientation(orientation: GradientDrawable.Orientation) = apply { gradientOrientation = orientation }

        fun build(): GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@ShapeDrawableBuilder.cornerRadius
            val colors = gradientColors
            if (colors != null) {
                orientation = gradientOrientation
                this.colors = colors
            } else {
                setColor(solidColor)
            }
        }
    }
}
