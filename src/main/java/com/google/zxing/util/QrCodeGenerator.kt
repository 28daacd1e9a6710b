package com.google.zxing.util

import android.graphics.Bitmap
import com.callaria.superclass.base.utils.ImageUtils

/**
 * Makes QR code pictures (black on white) for a text, e.g. the teacher's mini-program link.
 */
object QrCodeGenerator {

    /**
     * A width x height QR code of content, or null when content is empty or cannot be encoded
     * (ImageUtils.generateBitmap draws it).
     */
    @JvmStatic
    fun getQrCodeImage(content: String?, width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0) {
            return null
        }
        return ImageUtils.generateBitmap(content, width, height)
    }
}
