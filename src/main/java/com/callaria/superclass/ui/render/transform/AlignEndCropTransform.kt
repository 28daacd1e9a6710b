package com.callaria.superclass.ui.render.transform

import android.graphics.Bitmap
import java.security.MessageDigest
import kotlin.math.roundToInt

class AlignEndCropTransform : IBitmapTransformation {

    companion object {
        private val className = AlignEndCropTransform::class.java.name
        private val cacheKeyBytes = className.toByteArray(Charsets.UTF_8)
    }

    /**
     * Every instance is equal, so caches treat them as one transformation; the constant hashCode
     * keeps this consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is AlignEndCropTransform
    }

    override fun hashCode(): Int {
        return 986955355
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    // Crops to the output size while keeping the end (right or bottom) edge of the source.
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val sourceWidth = toTransform.width
        val sourceHeight = toTransform.height
        // Cross-multiplied aspect comparison: true when the source is relatively wider than the
        // output, so height sets the scale and the crop trims horizontally.
        val isHeightLimited = sourceWidth * outHeight > outWidth * sourceHeight
        val widthPercentage = if (isHeightLimited) outHeight else outWidth
        val sourcePercentage = if (isHeightLimited) sourceHeight else sourceWidth
        val multiple = widthPercentage / sourcePercentage.toFloat()
        // The offset keeps the end edge. For example, a 400x100 source cropped to 200x100 gives
        // multiple 1 and x = 400 - 200 = 200, which keeps columns 200..399.
        // The crop is the output size in source pixels, scaled to the output size afterwards.
        val safeDst = Bitmap.createBitmap(
            toTransform,
            if (isHeightLimited) ((sourceWidth - outWidth / multiple)).toInt() else 0,
            if (isHeightLimited) 0 else ((sourceHeight - outHeight / multiple)).toInt(),
            (outWidth / multiple).roundToInt(),
            (outHeight / multiple).roundToInt()
        )
        return Bitmap.createScaledBitmap(safeDst, outWidth, outHeight, true)
    }
}
