/*
 * Draws a spinning image inside the largest centred square that fits the view, and draws a second
 * image over it without rotation. When either drawable is null, a plain circle is painted in its
 * place. One ValueAnimator writes the angle field and invalidates on each frame, and onDraw reads
 * that angle. Attachment, setVisibility and visibility changes of the view or its ancestors start
 * or stop that animator, so it runs only while the view is actually shown.
 */
package com.syrabex.framework.uikit.volumepop

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixtavan.common_library.utils.drawable
import com.syrabex.framework.uikit.R
import kotlin.math.min

class CelestialBodyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔配置
    private val sunPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FDB813") // 金黄色太阳
        style = Paint.Style.FILL
    }

    private val moonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E0E0E0") // 月亮颜色
        style = Paint.Style.FILL
        alpha = 180 // 半透明效果
    }

    // 动画控制
    private var rotation = 0f
    private var animator: ValueAnimator? = null

    // 图片资源
    private val celestialDrawable = drawable(R.mipmap.icon_galaxy_celestial)

    private val moonDrawable = drawable(R.mipmap.icon_galaxy_moon)

    /**
     * With r = 100 the fallback moon is centred 20 px right of and 20 px above the view centre,
     * with radius 60.
     */
    private fun drawMoon(canvas: Canvas, cx: Float, cy: Float, r: Float) {
        // 绘制月亮：向右上偏移的半透明圆
        val offset = r * 0.2f
        canvas.drawCircle(cx + offset, cy - offset, r * 0.6f, moonPaint)
    }

    private fun startRotation() {
        // Stopping first keeps a repeated start from leaving an earlier animator running, and each
        // restart begins again at 0 degrees.
        stopRotation()
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            // Linear timing gives a steady 180 degrees per second.
            interpolator = LinearInterpolator()
            addUpdateListener {
                rotation = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopRotation() {
        animator?.cancel()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isShown also requires every ancestor to be visible, so a view attached inside a hidden
        // parent does not spin.
        if (isShown) startRotation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // A 200 x 100 view gives radius 50, so both images fill the 100 x 100 square centred at
        // (100, 50).
        val radius = min(width, height) / 2f

        // 绘制太阳（带旋转效果）
        canvas.save()
        // Rotation is about the centre, and the save/restore pair confines it to the sun layer.
        canvas.rotate(rotation, cx, cy)
        if (null != celestialDrawable) {
            celestialDrawable.setBounds(
                (cx - radius).toInt(),
                (cy - radius).toInt(),
                (cx + radius).toInt(),
                (cy + radius).toInt()
            )
            celestialDrawable.draw(canvas)
        } else {
            canvas.drawCircle(cx, cy, radius * 0.8f, sunPaint)
        }
        canvas.restore()
        // 绘制月亮（静止不动）
        if (null != moonDrawable) {
            moonDrawable.setBounds(
                (cx - radius).toInt(),
                (cy - radius).toInt(),
                (cx + radius).toInt(),
                (cy + radius).toInt()
            )
            moonDrawable.draw(canvas)
        } else {
            drawMoon(canvas, cx, cy, radius)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This also fires when an ancestor's visibility changes, and isShown re-checks the whole
        // chain.
        if (!isShown) {
            stopRotation()
        } else {
            startRotation()
        }
    }

    fun setCelestialDrawable(drawable: Drawable?) {
        invalidate() // 触发重绘
    }

    fun setMoonDrawable(drawable: Drawable?) {
        invalidate() // 触发重绘
    }

    fun triggerBounce() {
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Becoming VISIBLE restarts rotation only when all ancestors are visible too.
        if (visibility == VISIBLE) {
            if (isShown) {
                startRotation()
            }
        } else {
            stopRotation()
        }
    }
}
