package com.callaria.superclass.ui.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Shows a blurred copy of the part of the capture view that lies under it. The blur is made by
 * drawing the capture view into a small bitmap and scaling it back up with filtering.
 */
class ShapeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var captureView: View? = null
    private var blurBitmap: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dst = Rect()
    private var capturing = false

    /** The view whose pixels under this view are blurred. */
    fun setCaptureView(view: View?) {
        captureView = view
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = captureView ?: return
        if (capturing || width <= 0 || height <= 0) return
        val w = (width / DOWN_SAMPLE).coerceAtLeast(1)
        val h = (height / DOWN_SAMPLE).coerceAtLeast(1)
        val bitmap = blurBitmap?.takeIf { it.width == w && it.height == h }
            ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { blurBitmap = it }
        bitmap.eraseColor(0)
        val sourcePos = IntArray(2)
        val selfPos = IntArray(2)
        source.getLocationInWindow(sourcePos)
        getLocationInWindow(selfPos)
        val small = Canvas(bitmap)
        small.scale(1f / DOWN_SAMPLE, 1f / DOWN_SAMPLE)
        small.translate((sourcePos[0] - selfPos[0]).toFloat(), (sourcePos[1] - selfPos[1]).toFloat())
        // This view is drawn as part of the capture view; skip it while capturing.
        capturing = true
        try {
            source.draw(small)
        } finally {
            capturing = false
        }
        dst.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, dst, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        blurBitmap?.recycle()
        blurBitmap = null
    }

    private companion object {
        const val DOWN_SAMPLE = 8
    }
}
