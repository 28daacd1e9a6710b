package com.callaria.superclass.ui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ColorDrawableUtils {

    /** The color a hex string names ("#RRGGBB", "#AARRGGBB", with or without the '#'); default when it names none. */
    fun parseColor(colorHex: String?, default: Int): Int {
        if (colorHex.isNullOrBlank()) return default
        return try {
            android.graphics.Color.parseColor(if (colorHex.startsWith("#")) colorHex else "#$colorHex")
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    /** color with its alpha set to alpha (0..1) of full opacity, e.g. 0.15f gives a 15% opaque tint. */
    fun colorCovertAlpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)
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
     * Builds a rectangle GradientDrawable: a solid fill (or a gradient) with rounded corners and an
     * optional stroke.
     */
    class ShapeDrawableBuilder {
        private var cornerRadius = 0f
        private var solidColor = 0
        private var cornerRadii: FloatArray? = null
        private var gradientColors: IntArray? = null
        private var gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM
        private var strokeColor = 0
        private var strokeWidth = 0

        /** Corner radius in px, the same on all four corners. */
        fun setCorner(radius: Number) = apply { cornerRadius = radius.toFloat() }

        fun setSolidColor(color: Int) = apply { solidColor = color }

        /** Radii in px, clockwise from the top-left corner; they replace [setCorner]. */
        fun setCornerRadii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) = apply {
            cornerRadii = floatArrayOf(
                topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
                bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
            )
        }

        /** A gradient of these colours replaces the solid fill. */
        fun setGradientColors(colors: IntArray) = apply { gradientColors = colors }

        fun setGradientOrientation(orientation: GradientDrawable.Orientation) = apply { gradientOrientation = orientation }

        fun setStrokeColor(color: Int) = apply { strokeColor = color }

        /** Stroke width in px; 0 draws no stroke. */
        fun setStrokeWidth(width: Number) = apply { strokeWidth = width.toInt() }

        fun build(): GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val radii = this@ShapeDrawableBuilder.cornerRadii
            if (radii != null) {
                cornerRadii = radii
            } else {
                cornerRadius = this@ShapeDrawableBuilder.cornerRadius
            }
            val colors = gradientColors
            if (colors != null) {
                orientation = gradientOrientation
                this.colors = colors
            } else {
                setColor(solidColor)
            }
            if (strokeWidth > 0) {
                setStroke(strokeWidth, strokeColor)
            }
        }
    }
}
