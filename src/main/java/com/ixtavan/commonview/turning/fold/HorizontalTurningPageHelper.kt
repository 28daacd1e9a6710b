/*
 * Draws the halves handed out by HorizontalTurningPageFoldViewBitmapHolder and a fading shadow.
 * Each half is stretched to fill its half of the parent view. The shadow strip starts at the
 * centre line and grows with the fold offset.
 */
package com.ixtavan.commonview.turning.fold

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View

object HorizontalTurningPageHelper{
    fun drawShadow(canvas: Canvas, width: Int, height: Int, mFolioX: Float) {
        val mHalfWidth = width / 2
        // 从半透明黑色渐变到全透明
        val linearGradient = LinearGradient(mHalfWidth.toFloat(), 0f, mHalfWidth.toFloat() + mFolioX / 2f, 0f, 0x80000000.toInt(), 0, Shader.TileMode.MIRROR)
        val paint = Paint()
        paint.shader = linearGradient
        // Opacity grows linearly with the offset: width 1000 and mFolioX 250 give 250*2/1000*255 =
        // 127.
        paint.alpha = (mFolioX * 2f / width * 255).toInt()
        // The strip spans half the offset rightwards from the centre, the same span as the
        // gradient.
        val rect = Rect(mHalfWidth, 0, mHalfWidth + mFolioX.toInt() / 2, height)
        canvas.drawRect(rect, paint)
    }

    fun drawBackgroundLeftBitmap(holder: HorizontalTurningPageFoldViewBitmapHolder, canvas: Canvas, parent: View) {
        val bitmap = holder.backgroundLeftBitmap
        if (bitmap != null) {
            val matrixRect = Rect()
            matrixRect.left = 0
            matrixRect.top = 0
            matrixRect.right = bitmap.width
            matrixRect.bottom = bitmap.height
            val displayRect = Rect()

            displayRect.left = 0
            displayRect.top = 0
            displayRect.right = parent.width / 2
            displayRect.bottom = parent.height
            // The whole bitmap is scaled into the left half of the parent, so a half of any pixel
            // size fills it. Nothing is drawn when the holder has no bitmap.
            canvas.drawBitmap(bitmap, matrixRect, displayRect, null)
        }
    }

    fun drawBackgroundRightBitmap(holder: HorizontalTurningPageFoldViewBitmapHolder, canvas: Canvas, parent: View) {
        val bitmap = holder.backgroundRightBitmap
        if (bitmap != null) {
            val matrixRect = Rect()
            matrixRect.left = 0
            matrixRect.top = 0
            matrixRect.right = bitmap.width
            matrixRect.bottom = bitmap.height

            val displayRect = Rect()

            displayRect.left = parent.width / 2
            displayRect.top = 0
            displayRect.right = parent.width
            displayRect.bottom = parent.height
            // Same as the left side, but mapped to the parent's right half.
            canvas.drawBitmap(bitmap, matrixRect, displayRect, null)
        }
    }
}
