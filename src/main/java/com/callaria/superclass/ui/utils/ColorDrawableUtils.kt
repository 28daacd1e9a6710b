package com.callaria.superclass.ui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ColorDrawableUtils {
    /**
     * Draws the drawable into a new bitmap of its intrinsic size (1x1 when it has none); a
     * BitmapDrawable gives its own bitmap. Null gives null.
     */
    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Tints the drawable in place with color (its shape kept, its colors replaced). */
    @JvmStatic
    fun changeDrawableColor(color: Int, drawable: Drawable?) {
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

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

        private var cornerRadii: FloatArray? = null

        /** Corner radii in px, clockwise from the top left; these replace setCorner's radius. */
        fun setCornerRadii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = apply {
            cornerRadii = floatArrayOf(
                topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
                bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
            )
        }

        fun build(): GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@ShapeDrawableBuilder.cornerRadius
            this@ShapeDrawableBuilder.cornerRadii?.let { cornerRadii = it }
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
