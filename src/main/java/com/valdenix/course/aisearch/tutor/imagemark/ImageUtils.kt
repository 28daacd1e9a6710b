/*
 * Small bitmap helpers: one renders a Drawable into a new Bitmap, the other optionally rotates a
 * Bitmap.
 */
package com.valdenix.course.aisearch.tutor.imagemark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.callaria.superclass.common.image.utils.ImageUtil

fun drawableToBitmap(drawable: Drawable): Bitmap {
    // RGB_565 has no alpha channel, so transparent areas are not kept. The intrinsic size must be
    // positive, or createBitmap throws.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.RGB_565
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun rotateImage(bitmap: Bitmap, rotate: Int): Bitmap {
    // A rotation of 0 returns the same Bitmap instance, not a copy.
    if (rotate != 0) {
        return ImageUtil.rotateImageView(bitmap, rotate)
    }
    return bitmap
}
