/*
 * Draws a straight strike line on every valid answer quadrilateral, plus a numbered badge tied to
 * the first answer. The base class supplies pixel points and paths; onLayoutChange then places the
 * badge above point 3 of the first answer's first position. The badge text and selected state are
 * read once, at construction.
 */
package com.valdenix.study2.ui.view.correct.render.componet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import com.valdenix.study2.R
import com.valdenix.study2.ui.drawable.NumSignDrawable
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getDp

/**
 * 渲染(xx)删除线渲染层
 */
class CrossLineRender(context: Context, subjectUIState: WriteRenderCorrectUIState) : AbsRender(context, subjectUIState) {

    /** 删除线画笔 */
    private val linePaint = Paint().apply {
        val c = R.color.colorFF6E63
        color = context.getCompatColor(c)
        style = Paint.Style.FILL
        isAntiAlias = true
        // drawLine takes its thickness from strokeWidth, so the FILL style does not thin the line.
        strokeWidth = getDp(2).toFloat()
    }
    /** n画笔 */
    private val numSignDrawable = NumSignDrawable(context).apply {
        val c = R.color.colorFF6E63
        selectedBgColor = context.getCompatColor(c)
    }
    /** 尺寸 */
    private val signSize = Rect(0, 0, getDp(22), getDp(25))
    /** 绘制大小 */
    private val signBounds = Rect()

    init {
        // numSign is shown one-based; for example, 0 displays as "1", and an empty answerList also
        // shows "1".
        val text = subjectUIState.answerList.getOrNull(0)?.let {
            (it.numSign + 1).toString()
        } ?: "1"
        numSignDrawable.text = text
        // Set only here, so onDraw does not refresh the badge's selection.
        val isSelect = subjectUIState.answerList.getOrNull(0)?.isSelected ?: false
        numSignDrawable.isSelected = isSelect
    }

    /**
     * 触控
     */
    override fun checkTouchEvent(event: MotionEvent): Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>? {
        // Path hits come first; a badge hit always maps to the first answer. signBounds stays
        // empty until layout positions it, so the badge cannot be hit before then.
        return super.checkTouchEvent(event) ?: if (this.signBounds.contains(event.x.toInt(), event.y.toInt())) {
            subjectUIState to subjectUIState.answerList[0]
        } else {
            null
        }
    }

    /**
     * Each line runs from point 3 to point 2 of its position.
     */
    override fun onDraw(canvas: Canvas) {
        pixelPositions.forEach { pairs ->
            pairs.forEach pair@{
                // A malformed position has an empty point list and is skipped.
                if (it.size < 4) {
                    return@pair
                }
                //删除线都是画一条
                canvas.drawLine(it[3].first.toFloat(), it[3].second.toFloat(), it[2].first.toFloat(), it[2].second.toFloat(), linePaint)
            }
        }
        //绘制n标识
        numSignDrawable.draw(canvas)
    }

    /**
     * The base call must come first, because it fills pixelPositions.
     */
    override fun onLayoutChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayoutChange(left, top, right, bottom)
        //n校验
        pixelPositions.getOrNull(0)?.getOrNull(0)?.let {
            if (it.size < 4) {
                // Returns from onLayoutChange and leaves the previous badge bounds in place.
                return
            }
            // Centres the badge on point 3 and clamps it at the left edge. For example, point
            // (10,200) with a 66×75 px sign gives startX max(10−33,0)=0 and startY 125, so the
            // bounds are (0,125,66,200), just above the point.
            val startX = (it[3].first - signSize.centerX()).coerceAtLeast(0)
            val startY = it[3].second - signSize.height()
            // The same Rect is shared with checkTouchEvent, so hit testing follows every new
            // placement.
            numSignDrawable.bounds = this.signBounds.apply {
                set(startX, startY, startX + signSize.width(), startY + signSize.height())
            }
        }
    }
}
