/*
 * Draws the letters of setLetterList as a vertical column of fixed-height rows, centred in the
 * view's height. A touch is turned into the row under the finger: the listener gets that letter
 * with true on down and on each change of row, and with false on release. The touched row is drawn
 * bold. forceMeasure makes the bar at least as tall as the parent.
 */
package com.callaria.superclass.common.address.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 地址列表右侧的首字母索引栏：竖排绘制各个首字母，按下或滑过某个字母时回调该字母，
 * 抬起时以 isTouch = false 回调最后一个字母。
 */
class ChineseAcronymIndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        color = Color.parseColor("#666666")
    }
    /**
     * Each letter gets this fixed row height; both measuring and hit-testing use it.
     */
    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
    private val barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()

    private var letters: List<String> = emptyList()
    private var touchListener: ((letter: String, isTouch: Boolean) -> Unit)? = null
    /**
     * Row drawn bold; -1 means none.
     */
    private var touchedIndex = -1

    // forceMeasure 传入的父布局尺寸，0 表示按自身内容测量
    private var forcedHeight = 0

    fun setOnTouchLetterListener(listener: (letter: String, isTouch: Boolean) -> Unit) {
        touchListener = listener
    }

    fun setLetterList(list: List<String>) {
        // The list is copied, so later changes by the caller don't alter the bar.
        letters = ArrayList(list)
        // The old touched row may not exist in the new list.
        touchedIndex = -1
        requestLayout()
        invalidate()
    }

    /**
     * 以父布局的尺寸重新测量：索引栏占满父布局的高度，字母在其中竖直居中。
     */
    fun forceMeasure(parentWidth: Int, parentHeight: Int) {
        // Kept so that later onMeasure passes still stretch to the parent height.
        forcedHeight = parentHeight
        measure(
            MeasureSpec.makeMeasureSpec(minOf(barWidth, parentWidth), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
        )
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Worked example: 10 letters of 18dp each with no padding want 180dp. A forced height of
        // 600dp raises this to 600dp.
        val contentHeight = (itemHeight * letters.size).toInt() + paddingTop + paddingBottom
        val wantedHeight = if (forcedHeight > 0) maxOf(forcedHeight, contentHeight) else contentHeight
        setMeasuredDimension(
            resolveSize(barWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    /**
     * Centres the rows in the view, ignoring padding. With a height of 600 and 10 rows of 18, the
     * first row starts at (600 − 180) / 2 = 210.
     */
    private fun contentTop(): Float = (height - itemHeight * letters.size) / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = contentTop()
        val fm = paint.fontMetrics
        // Offset from a row's top that centres the glyphs vertically in it.
        val baseline = itemHeight / 2f - (fm.ascent + fm.descent) / 2f
        letters.forEachIndexed { index, letter ->
            paint.isFakeBoldText = index == touchedIndex
            canvas.drawText(letter, width / 2f, top + itemHeight * index + baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return super.onTouchEvent(event)
        // Clamped, so touching above the first row picks it and touching below the last picks the
        // last.
        val index = ((event.y - contentTop()) / itemHeight).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // DOWN always reports, even for the same row; MOVE reports only when the row
                // changes.
                if (index != touchedIndex || event.action == MotionEvent.ACTION_DOWN) {
                    touchedIndex = index
                    touchListener?.invoke(letters[index], true)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reports the letter under the finger at release, with isTouch false.
                touchListener?.invoke(letters[index], false)
                touchedIndex = -1
                invalidate()
            }
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true
    }
}
