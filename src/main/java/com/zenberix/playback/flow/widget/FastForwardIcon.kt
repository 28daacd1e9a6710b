/*
 * Draws three copies of an arrow bitmap side by side, each with its own alpha, and, when autoPlay
 * is set, animates them through a main-looper Handler that steps every alpha each SPACE_TIME
 * milliseconds. Each step scales an alpha up or down by DOWN_RATIO and reverses at MAX_ALPHA and
 * MIN_ALPHA, so the arrows pulse out of phase. Animation starts on attach or on becoming VISIBLE
 * and stops on detach or on GONE. The Handler holds the view only weakly, so queued ticks do not
 * keep it alive.
 */
package com.zenberix.playback.flow.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.playback.ui.R
import java.lang.ref.WeakReference

/**
 * 快进快退icon View
 */
class FastForwardIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DOWN_RATIO = 0.2f
        private const val SPACE_TIME = 80L
        private const val TOTAL_TIME = 800L
        private const val MAX_ALPHA = 255
        private const val MIDDLE_ALPHA = 102 // (int) (0.4 * 255)
        private const val MIN_ALPHA = 38
        private const val MSG_WHAT = 101
    }

    // 自动播放
    private var autoPlay: Boolean
    // 是否快进
    private var fastForward: Boolean
    /**
     * reSetAlpha always fills this with three entries; onMeasure and onDraw size and position from
     * its length.
     */
    private val triangleList: MutableList<TriangleModel> = mutableListOf()

    private val fastForwardBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_fast_forward)
    }

    /**
     * A 180° rotation keeps the bitmap's dimensions, so spacing computed from the forward bitmap
     * fits both directions.
     */
    private val fastBackBitmap: Bitmap by lazy {
        val matrix = Matrix()
        matrix.postRotate(180f)
        Bitmap.createBitmap(fastForwardBitmap, 0, 0, fastForwardBitmap.width, fastForwardBitmap.height, matrix, true)
    }

    private val fastPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val fastHandler = FastHandler(WeakReference(this))

    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.FastForwardIcon)
        autoPlay = typed.getBoolean(R.styleable.FastForwardIcon_autoPlay, false)
        fastForward = typed.getBoolean(R.styleable.FastForwardIcon_fastForward, false)
        typed.recycle()
        // Fills the list at construction, so measuring and drawing work before any animation runs.
        reSetAlpha()
    }

    /**
     * Each tick schedules the next, so the chain continues until stopFast clears the queue or the
     * view is collected.
     */
    private fun drawAfterChangeAlpha() {
        triangleList.forEach { nextAlpha(it) }
        invalidate()
        fastHandler.sendEmptyMessageDelayed(MSG_WHAT, SPACE_TIME)
    }

    private fun nextAlpha(model: TriangleModel) {
        // Example: 240 rising becomes 288, which is clamped to 255 and then falls; 45 falling
        // becomes 36, which is clamped to 38 and then rises to 45.
        val alpha = ((if (model.nextUp) 1f + DOWN_RATIO else 1f - DOWN_RATIO) * model.alpha).toInt()
        when {
            alpha >= MAX_ALPHA -> {
                model.nextUp = false
                model.alpha = MAX_ALPHA
            }
            alpha <= MIN_ALPHA -> {
                model.nextUp = true
                model.alpha = MIN_ALPHA
            }
            else -> {
                model.alpha = alpha
            }
        }
    }

    private fun reSetAlpha() {
        triangleList.clear()
        // Forward starts at 255, 102, 38 from left to right; rewind reverses the outer two.
        triangleList.add(TriangleModel(if (fastForward) MAX_ALPHA else MIN_ALPHA))
        triangleList.add(TriangleModel(MIDDLE_ALPHA))
        triangleList.add(TriangleModel(if (fastForward) MIN_ALPHA else MAX_ALPHA))
    }

    private fun startFast() {
        // Clearing first stops attach and setVisibility from queuing parallel tick chains that
        // would speed up the pulse.
        stopFast()
        reSetAlpha()
        invalidate()
        fastHandler.sendEmptyMessageDelayed(MSG_WHAT, SPACE_TIME)
    }

    private fun stopFast() {
        fastHandler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlay && visibility == View.VISIBLE) {
            startFast()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFast()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val bitmap: Bitmap = if (fastForward) fastForwardBitmap else fastBackBitmap
        // Each arrow is offset by one bitmap width plus getDp(1); with width 20 and gap g, the
        // arrows sit at x 0, 20+g and 40+2g.
        val space: Int = fastForwardBitmap.width + getDp(1)
        triangleList.forEachIndexed { index, model ->
            fastPaint.alpha = model.alpha
            canvas.drawBitmap(bitmap, (index * space).toFloat(), 0f, fastPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val singleWidth = fastForwardBitmap.width
        val singleHeight = fastForwardBitmap.height
        // Ignores the parent's specs: the width is three bitmaps plus getDp(2), and the height is
        // one bitmap.
        setMeasuredDimension(singleWidth * triangleList.size + getDp(triangleList.size - 1), singleHeight)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // INVISIBLE neither stops nor starts, so a running animation keeps ticking while hidden.
        if (visibility == View.GONE) {
            stopFast()
        }
        if (autoPlay && visibility == View.VISIBLE) {
            startFast()
        }
    }

    /**
     * Handler，带弱引用
     */
    private class FastHandler(val fastIcon: WeakReference<FastForwardIcon>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val icon = fastIcon.get()
            // A collected view drops the message, which ends the chain.
            if (icon != null && msg.what == MSG_WHAT) {
                icon.drawAfterChangeAlpha()
            }
        }
    }

}
