package com.callaria.superclass.ui.utils

import android.graphics.drawable.GradientDrawable

object ColorDrawableUtils {
    /**
     * Builds a rectangle GradientDrawable: a solid fill with rounded corners.
     */
    class ShapeDrawableBuilder {
        private var cornerRadius = 0f
        private var solidColor = 0

        /** Corner radius in px, the same on all four corners. */
        fun setCorner(radius: Number) = apply { cornerRadius = radius.toFloat() }

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun build(): GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@ShapeDrawableBuilder.cornerRadius
            setColor(solidColor)
        }
    }
}
