/*
 * A badge view drawn over another view: a plain dot, a circle holding one character, or a rounded
 * pill holding longer text. setText and setTipNum store the text, measure it into textWidth and
 * dotWidth, leave dot mode and resize the layout params; setOnlyDotMode switches to the dot's
 * fixed diameter instead. setOffset hooks a global layout listener on a target view, which moves
 * this view onto the target's top-right corner on every layout pass. Only one target listener is
 * kept at a time. The size setters write to layoutParams, so the view needs layout params before
 * they are called.
 */
package com.callaria.superclass.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.callaria.superclass.base.utils.DisplayUtils

/**
 * Red dot view.
 */
class RedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Chooses the dot's size and drawing over the text shapes; setText and setTipNum reset it to
     * false.
     */
    private var onlyDot = false
    private var textWidth = 0
    private var textHeight = 0
    /**
     * The drawn size, read by draw and by the positioning code. measureText sets it in text mode
     * and applyLayoutSize sets it in dot mode.
     */
    private var dotWidth = 0
    private var dotHeight = 0
    private var attr = DotViewAttr(context, attrs)
    private var text = ""
    private var paint = Paint()
    private val textBounds = Rect()
    /**
     * A raw pixel inset, not converted from dp, that shrinks the inner fill so the ring shows as
     * an outer band.
     */
    private val ringWidth = 4
    private val overflowText = "..."
    /**
     * The target and listener are kept so the previous listener can be taken off its own view tree
     * when a new one is set.
     */
    private var layoutTarget: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun replaceLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        // Removing the old listener first stops an earlier target from still moving this view.
        layoutListener?.let { layoutTarget?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutTarget = view
        layoutListener = listener
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Listener runs on every layout pass of the target; each call replaces the previously registered
     * one. x, y are dp offsets for dot mode and x1, y1 for text mode.
     */
    fun setOffset(view: View, x: Int, y: Int, x1: Int, y1: Int) {
        replaceLayoutListener(view, ViewTreeObserver.OnGlobalLayoutListener {
            updatePositionWithOffsets(this, view, x, y, x1, y1)
        })

    }

    /**
     * Set offset
     */
    fun setOffset(view: View) {
        replaceLayoutListener(view, ViewTreeObserver.OnGlobalLayoutListener {
            updatePosition(this, view)
        })
    }

    companion object {

        /**
         * Update position: places the tip view over the top-right corner of the target view.
         */
        private fun updatePosition(tipView: RedDotView, targetView: View) {
            val offsetX: Int
            val offsetY: Int
            // Default dp offsets differ between dot mode and text mode.
            if (tipView.onlyDot) {
                offsetX = DisplayUtils.dp2px(targetView.context, -5f)
                offsetY = DisplayUtils.dp2px(targetView.context, +5f)

            } else {
                offsetX = DisplayUtils.dp2px(targetView.context, -6f)
                offsetY = DisplayUtils.dp2px(targetView.context, +7f)

            }
            // Centres the badge on the target's top-right corner, then shifts it. For example,
            // with right = 300 px and dotWidth = 21, x = 300 - 10 + offsetX, because 21 / 2 is
            // integer division. right and top are in the target's parent coordinates, so this
            // lines up only when both views share a parent.
            tipView.x = targetView.right.toFloat() - tipView.dotWidth / 2 + offsetX
            tipView.y = targetView.top.toFloat() - tipView.dotHeight / 2 + offsetY
        }

        /**
         * Update position with offsets (x, y in dot mode; x1, y1 in text mode)
         */
        private fun updatePositionWithOffsets(tipView: RedDotView, targetView: View, x: Int, y: Int, x1: Int, y1: Int) {
            val offsetX: Int
            val offsetY: Int
            if (tipView.onlyDot) {
                offsetX = DisplayUtils.dp2px(targetView.context, x.toFloat())
                offsetY = DisplayUtils.dp2px(targetView.context, y.toFloat())

            } else {
                offsetX = DisplayUtils.dp2px(targetView.context, x1.toFloat())
                offsetY = DisplayUtils.dp2px(targetView.context, y1.toFloat())

            }
            tipView.x = targetView.right.toFloat() - tipView.dotWidth / 2 + offsetX
            tipView.y = targetView.top.toFloat() - tipView.dotHeight / 2 + offsetY
        }

    }

    /**
     * Apply layout size
     */
    private fun applyLayoutSize() {
        // Dot mode is checked first, so it wins whatever the text is. Only this branch forces the
        // view VISIBLE.
        when {
            onlyDot -> {
                visibility = VISIBLE
                layoutParams.width = attr.dotDiameter
                layoutParams.height = attr.dotDiameter
                dotHeight = attr.dotDiameter
                dotWidth = attr.dotDiameter
            }

            // Text longer than one character gets a pill. For example, dotHeight 16 and text width
            // 14 give a 30×16 size.
            text.length > 1 -> {
                layoutParams.width = attr.dotHeight + textWidth
                layoutParams.height = attr.dotHeight
            }

            else -> {
                layoutParams.width = attr.dotHeight
                layoutParams.height = attr.dotHeight
            }
        }
        // The layout params were changed in place, so a new layout pass is needed for the size to
        // take effect.
        this.requestLayout()
    }

    /**
     * Measure text
     */
    private fun measureText() {
        // The text size is set before measuring so the bounds match what draw renders with the
        // same size.
        paint.textSize = attr.dotTextSize
        paint.getTextBounds(text, 0, text.length, textBounds)
        textWidth = textBounds.width()
        textHeight = textBounds.height()

        // Empty text leaves dotWidth as it was; only dotHeight is updated.
        if (text.length > 1) {
            dotWidth = attr.dotHeight + textWidth
        } else if (text.length == 1) {
            dotWidth = attr.dotHeight
        }
        dotHeight = attr.dotHeight
    }

    /**
     * Get mOnlyDot
     */
    fun getMOnlyDot(): Boolean {
        return onlyDot
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reapplies the mode's size on every measure pass, overriding what the parent measured.
        applyLayoutSize()
    }
    /**
     * Set only dot mode
     */
    fun setOnlyDotMode(mOnlyDot: Boolean) {
        onlyDot = mOnlyDot
        applyLayoutSize()
        invalidate()
    }

    /**
     * Set text
     */
    fun setText(text: String) {
        // Empty or null text hides the view, but it is still measured and taken out of dot mode.
        visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        this.text = text
        measureText()
        setOnlyDotMode(false)
        invalidate()
    }

    /**
     * Set tip num
     */
    fun setTipNum(tipNum: Int) {
        visibility = if (tipNum == 0) GONE else VISIBLE
        // Counts over 99 show the overflow text. For example, 150 gives "...", 7 gives "7", and -3
        // gives "". A negative count stays VISIBLE here, and draw then hides it because the text
        // is empty.
        text = when {
            tipNum > 99 -> overflowText
            tipNum > 0 -> "$tipNum"
            else -> ""
        }
        measureText()
        setOnlyDotMode(false)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        paint.isAntiAlias = true
        when {
            onlyDot -> {
                paint.color = attr.dotColor
                if (attr.dotShowRing) {
                    paint.color = attr.dotRingColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, attr.dotDiameter / 2f, paint)
                    paint.color = attr.dotColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, attr.dotDiameter / 2f - ringWidth, paint)
                } else {
                    paint.color = attr.dotColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, attr.dotDiameter / 2f, paint)
                }
            }

            // In text mode, empty text hides the view during drawing instead of drawing anything.
            TextUtils.isEmpty(text) -> {
                visibility = GONE
            }

            text.length == 1 -> {
                // With a ring, a full circle of ring colour is drawn first and then a fill circle
                // ringWidth smaller on top of it.
                if (attr.dotShowRing) {
                    paint.color = attr.dotRingColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, dotHeight / 2f, paint)
                    paint.color = attr.dotColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, dotHeight / 2f - ringWidth, paint)
                } else {
                    paint.color = attr.dotColor
                    canvas.drawCircle(dotWidth / 2f, dotHeight / 2f, dotHeight / 2f, paint)
                }
                paint.color = attr.dotTextColor
                paint.textSize = attr.dotTextSize
                // Centres the text bounds. For example, dotHeight 16, textWidth 6 and textHeight 8
                // give x = (16 - 6) / 2 - 1 = 4 and baseline y = (16 + 8) / 2 - 1 = 11.
                canvas.drawText(
                    "$text",
                    (dotWidth - textWidth) / 2f - 1f,
                    ((dotHeight + textHeight) / 2f - 1f),
                    paint
                )

            }

            else -> {
                if (attr.dotShowRing) {
                    paint.color = attr.dotRingColor
                    // A corner radius of half the height gives fully round ends. The inner fill
                    // rect below is inset by ringWidth on every side, and its radius is reduced by
                    // the same amount.
                    canvas.drawRoundRect(
                        RectF(0f, 0f, dotWidth.toFloat(), dotHeight.toFloat()), dotHeight / 2f, dotHeight / 2f, paint
                    )
                    paint.color = attr.dotColor
                    canvas.drawRoundRect(
                        RectF(ringWidth.toFloat(), ringWidth.toFloat(), dotWidth.toFloat() - ringWidth, dotHeight.toFloat() - ringWidth),
                        dotHeight / 2f - ringWidth, dotHeight / 2f - ringWidth, paint
                    )
                } else {
                    paint.color = attr.dotColor
                    canvas.drawRoundRect(RectF(0f, 0f, dotWidth.toFloat(), dotHeight.toFloat()), dotHeight / 2f, dotHeight / 2f, paint)
                }
                paint.color = attr.dotTextColor
                paint.textSize = attr.dotTextSize
                canvas.drawText(
                    text, (dotWidth - textWidth) / 2f - 1f, ((dotHeight + textHeight) / 2f - 1f), paint
                )
            }
        }
    }

}
