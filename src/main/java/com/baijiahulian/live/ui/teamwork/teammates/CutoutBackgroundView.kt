/*
 * Fills the whole view with a translucent colour but leaves a rounded-rectangle hole unpainted.
 * The outline is rebuilt on size changes and in setCutoutRect, and onDraw only fills that cached
 * path.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.baijiahulian.live.ui.flow.utils.ext.dp

class CutoutBackgroundView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint: Paint
    private val cutoutRect: RectF
    private val cornerRadius: Float
    /**
     * Stays empty until the view has a nonzero size, so nothing is drawn before the first layout.
     */
    private val clipPath: Path

    init {
        backgroundPaint = Paint().apply {
            color = Color.parseColor("#B3FCE89F") // 半透明背景
            isAntiAlias = true
        }

        cutoutRect = RectF()
        cornerRadius = 10.dp.toFloat() // 镂空矩形的圆角大小

        clipPath = Path()
    }

    private fun updateClipPath() {
        // Skipped while unmeasured. The later onSizeChanged call builds the path with the real
        // size.
        if (width > 0 && height > 0) {
            clipPath.reset()
            clipPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
            // An empty cutout, such as the default all-zero RectF, leaves only the full rectangle,
            // so the whole view is tinted.
            if (!cutoutRect.isEmpty) {
                clipPath.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
            // The outer rectangle is counter-clockwise and the cutout is clockwise, so inside the
            // hole the windings cancel to 0 and it stays unfilled.
            clipPath.fillType = Path.FillType.WINDING
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(clipPath, backgroundPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }

    /**
     * Coordinates are in this view's own pixels. If this is called before layout, the rect is kept
     * and applied when onSizeChanged rebuilds the path.
     */
    fun setCutoutRect(left: Float, top: Float, right: Float, bottom: Float) {
        cutoutRect.set(left, top, right, bottom)
        updateClipPath()
        invalidate()
    }
}
