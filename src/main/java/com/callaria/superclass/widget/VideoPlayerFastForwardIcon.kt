/*
 * Animates a row of arrow bitmaps whose alphas pulse out of phase, pointing forward or, rotated
 * 180 degrees, backward. A main-looper handler holds the view weakly and calls advanceAnimation
 * every 80 ms. Each tick scales every TriangleModel's alpha up or down, invalidates, and posts the
 * next tick, so the loop runs until stopFast clears the queue. startFast resets the alphas and
 * restarts the loop, while attach, detach and setVisibility start or stop it according to
 * autoPlay.
 */
package com.callaria.superclass.widget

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

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.videoplayer.R

import java.lang.ref.WeakReference

/**
 * 快进快退箭头视图
 */
class VideoPlayerFastForwardIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_ALPHA = 0xff // 255
        private const val MID_ALPHA = 0x66 // 102
        private const val MIN_ALPHA = 0x26 // 38

        private const val ANIMATION_PERIOD = 800L
        private const val FRAME_DELAY = ANIMATION_PERIOD / 10 // 80

        private const val MSG_ANIMATE = 101
        private const val ARROW_SPACING_RATIO = 1F / 5F
    }

    /**
     * Index 0 is drawn leftmost; resetTriangles sets the starting alphas in that order.
     */
    private val triangles = mutableListOf<TriangleModel>()

    private val fastForwardBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.video_ic_fast_forward)
    }
    /**
     * Built from the forward bitmap, so both have the same size; measuring and x offsets use only
     * the forward bitmap's width.
     */
    private val fastBackBitmap: Bitmap by lazy {
        Matrix()
            .apply { postRotate(180F) }
            .let { Bitmap.createBitmap(fastForwardBitmap, 0, 0, fastForwardBitmap.width, fastForwardBitmap.height, it, true) }
    }
    private val paint: Paint = Paint()
        .apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    /**
     * The weak reference lets the view be collected while a delayed message is still queued;
     * handleMessage then does nothing.
     */
    private val handler = FastIconHandler(WeakReference(this))

    private val autoPlay: Boolean // 是否自动播放
    private val fastForward: Boolean // 是否快进

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.VideoPlayerFastForwardIcon
        )
        autoPlay = array.getBoolean(R.styleable.VideoPlayerFastForwardIcon_autoPlay, false)
        fastForward = array.getBoolean(R.styleable.VideoPlayerFastForwardIcon_fastForward, false)
        array.recycle()
        resetTriangles()
    }

    private class FastIconHandler constructor(val fastIcon: WeakReference<VideoPlayerFastForwardIcon>): Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val icon = fastIcon.get()
            if (icon != null && msg.what == MSG_ANIMATE) {
                icon.advanceAnimation()
            }
        }
    }

    private fun advanceAnimation() {
        triangles.forEach { pulseTriangle(it) }
        invalidate()
        // Reposting here keeps the loop going; only removeCallbacksAndMessages in stopFast ends
        // it.
        handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY)
    }

    /**
     * Scales alpha by 1.2 while rising or 0.8 while falling, truncates it, and clamps and turns at
     * each bound. Example from 102 rising: 122, 146, 175, 210, 252, then 302 clamps to 255 and
     * turns down. Falling: 204, 163, 130, 104, 83, 66, 52, 41, then 32 clamps to 38 and turns up.
     */
    private fun pulseTriangle(alphaModel: TriangleModel) {
        val newAlpha = (alphaModel
            .run { alpha * if (nextUp) 1.2F else 0.8F })
            .toInt()
        when {
            newAlpha >= MAX_ALPHA -> {
                alphaModel.nextUp = false
                alphaModel.alpha = MAX_ALPHA
            }
            newAlpha <= MIN_ALPHA -> {
                alphaModel.nextUp = true
                alphaModel.alpha = MIN_ALPHA
            }
            else -> {
                alphaModel.alpha = newAlpha
            }
        }
    }

    private fun resetTriangles() {
        triangles.clear()
        // Forward starts bright on the left and dim on the right; backward is reversed. All three
        // start with nextUp true, so a 255 one clamps and turns down on the first tick.
        triangles.add(TriangleModel(if (fastForward) MAX_ALPHA else MIN_ALPHA))
        triangles.add(TriangleModel(MID_ALPHA))
        triangles.add(TriangleModel(if (fastForward) MIN_ALPHA else MAX_ALPHA))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A hidden view does not start here; setVisibility(VISIBLE) starts it later when autoPlay
        // is set.
        if (autoPlay && visibility == VISIBLE) {
            startFast()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending ticks so no message keeps animating a detached view.
        stopFast()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = if (fastForward) fastForwardBitmap else fastBackBitmap
        val arrowSpacing = 1.getDp()
        triangles.forEachIndexed { index, model ->
            paint.alpha = model.alpha
            // Each x offset is the forward bitmap's width plus arrowSpacing times the index.
            // Example: a 30 px bitmap with a spacing of 2 gives x of 0, 32 and 64.
            canvas.drawBitmap(bitmap, (index * (fastForwardBitmap.width + arrowSpacing)).toFloat(), 0F, paint)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // INVISIBLE neither stops nor starts the loop.
        if (visibility == GONE) stopFast()
        if (visibility == VISIBLE && autoPlay) startFast()
    }

    fun startFast() {
        // Clearing first keeps repeated calls from running two tick chains at once.
        stopFast()
        resetTriangles()
        invalidate()
        handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY)
    }

    fun stopFast() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = fastForwardBitmap.width
        // Ignores the incoming specs: width is three bitmap widths plus (size - 1).getDp() for the
        // gaps, matching onDraw's offsets, and height is one bitmap.
        setMeasuredDimension(width * triangles.size + (triangles.size - 1).getDp(), fastForwardBitmap.height)
    }
}
