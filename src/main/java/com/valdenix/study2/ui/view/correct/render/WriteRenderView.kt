/*
 * Shows a background image with answer marks drawn over it, can dim everything except hollow
 * regions cut out by each render, and reports taps on answers through answerClickListener.
 * setSubjectAnalysisList builds one render per WAVE or CROSS_LINE state and posts redrawRunnable,
 * which waits until the image has a height, then pushes the image bounds to every render, slides
 * the image and redraws. Render bounds are refreshed from the image's current position and size on
 * each layout and on each animation frame, so the marks follow the image while it moves.
 */
package com.valdenix.study2.ui.view.correct.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.valdenix.study2.R
import com.valdenix.study2.data.RenderType
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
import com.valdenix.study2.ui.view.correct.render.componet.AbsRender
import com.valdenix.study2.ui.view.correct.render.componet.CrossLineRender
import com.valdenix.study2.ui.view.correct.render.componet.WaveRender
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp

class WriteRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Drawing goes through a software layer, so the DST_OUT hole punching in drawDarkOverlay
        // is composited by the software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun setImageBitmap(bm: Bitmap) {
        ivBg.setImageBitmap(bm)
    }

    private val darkPaint = Paint().apply {
        isAntiAlias = true
        textSize = getSp(10)
        textAlign = Paint.Align.CENTER
    }

    /**
     * DST_OUT erases the destination wherever a render draws its hollow shape, making that area
     * clear inside the dim layer.
     */
    private val holePaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private val lightBgColor = context.getCompatColor(R.color.correctLightBg)

    /**
     * The image fills the width, keeps its aspect ratio through adjustViewBounds and is centered;
     * the last init block adds it as this layout's child.
     */
    private val bgImageLazy = lazy {
        AppCompatImageView(context).apply {
            adjustViewBounds = true
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Turns the dim overlay on or off; the setter invalidates so the change shows at once.
     */
    var isSelectLightShow: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    fun getDrawable(): Drawable = ivBg.drawable

    private val ivBg: ImageView by bgImageLazy

    /**
     * Resized to the view's current size on every overlay draw.
     */
    private val darkBgRect = RectF()

    private var renders = emptyList<AbsRender>()

    private var subjectAnalysisList: List<WriteRenderCorrectUIState> = emptyList()

    private val redrawDelay = 20L
    /**
     * Until the image has been measured (height 0), the runnable reposts itself on the image every
     * redrawDelay ms, because bounds taken from a zero-height image would give the renders no
     * usable area.
     */
    private val redrawRunnable = object : Runnable {
        override fun run() {
            if (this@WriteRenderView.ivBg.height > 0) {
                setAnswerList()
                updateBgPosition()
                invalidate()
            } else {
                this@WriteRenderView.ivBg.postDelayed(this, redrawDelay)
            }
        }
    }

    fun getSubjectAnalysisList(): List<WriteRenderCorrectUIState> = subjectAnalysisList

    private val touchBounds = RectF()
    private val liftOffset = getDp(90)
    private var currentAnimator: ViewPropertyAnimator? = null
    private val animDuration = 400L

    private fun updateBgPosition() {
        // Picks the first render whose state is pop-able and has a selected answer; the isPopAble
        // check reads the render's own state, so it is the same for every answer of that render.
        val render = renders.firstOrNull {
            it.subjectUIState.answerList.any { answerState -> answerState.isSelected && it.subjectUIState.isPopAble }
        }
        val path = render?.touchPathList?.firstOrNull()?.firstOrNull()
        if (path != null) {
            path.computeBounds(touchBounds, true)
            currentAnimator?.cancel()
            currentAnimator = ivBg.animate().apply {
                duration = animDuration
                // Moves the image so the top of the first touch path lands at liftOffset; for
                // example, a path top at 400 px with a 270 px offset shifts the image by -130 px.
                translationYBy(liftOffset - touchBounds.top)
                setUpdateListener {
                    // 背景向上移动后，引起view layout变化，但是系统不会主动重新执行onLayout，手动执行
                    setAnswerList()
                }
                start()
            }
        } else {
            // With no selected pop-able answer the image returns to 0, and nothing is animated if
            // it is already there.
            if (ivBg.translationY == 0f) return
            currentAnimator?.cancel()
            currentAnimator = ivBg.animate().apply {
                duration = animDuration
                translationY(0f)
                setUpdateListener {
                    setAnswerList()
                }
                start()
            }
        }
    }

    private fun drawDarkOverlay(canvas: Canvas) {
        if (!isSelectLightShow) return

        val darkBgRect = darkBgRect
        darkBgRect.set(0f, 0f, width.toFloat(), height.toFloat())
        darkPaint.color = lightBgColor

        // Inside the layer, holePaint only erases the dim color, so the cut-out areas reveal the
        // image drawn beneath.
        canvas.saveLayer(darkBgRect, darkPaint)
        canvas.drawRect(darkBgRect, darkPaint)

        renders.forEach { render ->
            render.drawHollow(canvas, holePaint)
        }
        canvas.restore()
    }

    private fun setAnswerList() {
        renders.forEach { injector ->
            injector.onLayoutChange(ivBg.x.toInt(), ivBg.y.toInt(), ivBg.x.toInt() + ivBg.width, ivBg.y.toInt() + ivBg.height)
        }
    }

    /**
     * The children draw first so the image sits under the dim layer, and the renders draw last so
     * their marks are never dimmed.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawDarkOverlay(canvas)
        renders.forEach { injector ->
            injector.onDraw(canvas)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The runnable was posted on the image, so it must be removed from the image's queue.
        ivBg.removeCallbacks(redrawRunnable)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setAnswerList()
    }

    private var pendingAnswer: Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The first render whose checkTouchEvent returns a pair claims the gesture;
                // returning true keeps the following MOVE and UP events coming here.
                renders.forEach { injector ->
                    injector.checkTouchEvent(event)?.let { pair ->
                        pendingAnswer = pair
                        return true
                    }
                    super.onTouchEvent(event)
                }
            }

            // UP delivers the pair captured on DOWN and clears it; MOVE is consumed while a pair
            // is pending, and CANCEL drops the pair without notifying.
            MotionEvent.ACTION_UP -> {
                pendingAnswer?.let {
                    answerClickListener.invoke(it)
                    pendingAnswer = null
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (pendingAnswer != null) return true
            }

            MotionEvent.ACTION_CANCEL -> {
                pendingAnswer?.let {
                    pendingAnswer = null
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setSubjectAnalysisList(value: List<WriteRenderCorrectUIState>) {
        subjectAnalysisList = value
        // States of any other type get no render but stay in subjectAnalysisList.
        renders = value.mapNotNull {
            when (it.type) {
                RenderType.WAVE -> WaveRender(context, it)
                RenderType.CROSS_LINE -> CrossLineRender(context, it)
                else -> null
            }
        }

        // Clearing first keeps at most one runnable queued; an empty list leaves no renders and
        // schedules no reposition.
        ivBg.removeCallbacks(redrawRunnable)
        if (value.isNotEmpty()) {
            ivBg.postDelayed(redrawRunnable, redrawDelay)
        }
    }

    /**
     * Receives the state and answer tapped; by default it does nothing.
     */
    var answerClickListener: (Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>) -> Unit = {}

    init {
        addView(ivBg)
    }
}
