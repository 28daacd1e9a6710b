/*
 * Draws an image loaded from a url in place of a text range. The constructor starts the load
 * through ImageRender, and the listener stores the bitmap and invalidates the TextView so draw
 * runs again. Until the bitmap arrives, draw paints nothing, while getSize reserves the same width
 * either way.
 */
package com.callaria.superclass.ui.textspan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender

class TagTextSpan(textView: TextView, url: String, private val tagRect: Rect, private val tagMarginEnd: Int) : ReplacementSpan() {
    private var bitmap: Bitmap? = null

    init {
        ImageRender.getInstance().load(textView.context, url, object : BitmapLoadListenerImpl() {
            override fun onBitmapGet(thumbnail: Bitmap?) {
                bitmap = thumbnail
                textView.invalidate()
            }
        })
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        bitmap?.let {
            val height = bottom - top
            val topPadding = (height - tagRect.height()) / 2
            val tagDstRect = Rect(x.toInt(), top + topPadding, x.toInt() + tagRect.width(), top + topPadding + tagRect.height())
            canvas.drawBitmap(it, null, tagDstRect, paint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return tagRect.width() + tagMarginEnd
    }
}
