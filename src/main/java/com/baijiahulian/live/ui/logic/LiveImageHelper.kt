/*
 * Encodes a bitmap as WebP at quality 90 into a byte array.
 */
package com.baijiahulian.live.ui.logic

import android.graphics.Bitmap
import android.os.Build
import java.io.ByteArrayOutputStream

fun convertBitmapToByteArrayWebp(bitmap: Bitmap): ByteArray {
    val bao = ByteArrayOutputStream()
    //兼容老版本webp格式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && LiveInjectControl.useWebpLossy) {
        bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, bao)
    } else {
        bitmap.compress(Bitmap.CompressFormat.WEBP, 90, bao)
    }
    val byteArray = bao.toByteArray()
    bao.close()
    return byteArray
}
