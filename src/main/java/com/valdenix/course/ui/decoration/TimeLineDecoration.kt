/*
 * Draws a horizontal timeline above RecyclerView items: each item gets a time label over its left
 * edge and a line running from the label's end to the item's right edge. getItemOffsets reserves
 * the strip above every item and adds side margins at both ends of the list. onDraw reads labels
 * from the times list by adapter position, so an item whose position has no entry still gets the
 * top offset but no label or line. setTimes only replaces that list, and the new labels appear the
 * next time the list is drawn.
 */
package com.valdenix.course.ui.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp

/**
 * 横向时间轴decoration
 */
class TimeLineDecoration(
    /** 时间字体颜色 */
    val txtColor: Int = Color.BLACK,
    /** 时间字体大小 */
    val txtSize: Int = getSp(12).toInt(),
    /** 时间轴线颜色 */
    val lineColor: Int = Color.BLACK,
    /** 时间轴线宽 */
    val lineWidth: Int = getSp(1).toInt(),
) : RecyclerView.ItemDecoration() {
    private val textPaint = Paint() //字体画笔
    private val linePaint = Paint() //线画笔
    /**
     * Labels indexed by adapter position; only setTimes fills it.
     */
    private val times = mutableListOf<String>()
    private val horizontalGap = getDp(8) //间隔
    val marginTop = getDp(12)

    val marginLeft = getDp(15)

    val marginRight = getDp(15)

    /**
     * Height reserved above each item: the label baseline sits marginTop above the item, and
     * txtSize more leaves room for the glyphs above the baseline.
     */
    private val topOffset = marginTop + txtSize


    init {
        textPaint.color = txtColor
        textPaint.textSize = txtSize.toFloat()
        textPaint.isAntiAlias = true

        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.isAntiAlias = true
    }

    /**
     * The first item gets marginLeft, the last gets marginRight, and every other item gets
     * horizontalGap on its left, so the gap between neighbours is exactly horizontalGap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //获得索引
        val position = parent.getChildAdapterPosition(view)
        //获取item的总数
        val itemCount = parent.adapter?.itemCount ?: 0

        //合法数据边界
        if (position >= 0 && itemCount > 0) {
            // Nothing is set for NO_POSITION (-1), for example while a removed view is animating
            // out.
            outRect.apply {
                when (position) {
                    0 -> {
                        //第一个数据,左侧+身高
                        set(marginLeft, topOffset, 0, 0)
                    }

                    // Checked after 0, so a one-item list matches the first branch and gets
                    // marginLeft but no marginRight.
                    itemCount - 1 -> {
                        //最后一个数据，右侧+身高
                        set(horizontalGap, topOffset, marginRight, 0)
                    }
                    else -> {
                        //其他情况,时间文字+身高
                        set(horizontalGap, topOffset, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Drawn beneath the item views, inside the top strip that getItemOffsets reserved.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        //绘制时间文字和时间线
        val count: Int = parent.childCount
        for (i in 0 until count) {
            //获取view对象
            val view = parent.getChildAt(i)
            //获取position对应的时间

            val pos = parent.getChildAdapterPosition(view)
            // Skips views with position -1 and positions past the end of times, so it never
            // indexes out of range.
            if (pos >= 0 && pos < times.size) {
                val time = times[pos]

                //计算时间出现的位置
                val txtLeft = view.left.toFloat()
                // Baseline of the label; the text rises from here into the reserved strip.
                val txtTop = view.top.toFloat() - marginTop

                val txtRect = Rect()
                // Measures the label so the line can start after it.
                textPaint.getTextBounds(time, 0, time.length, txtRect)
                c.drawText(
                    time, txtLeft, txtTop,
                    textPaint
                )

                // An empty label has width 0, so the line starts horizontalGap left of the item
                // and bridges the gap from the previous item, joining the lines into one.
                val lineStartX = if (time.isNotEmpty()) {
                    txtLeft + txtRect.width() + horizontalGap
                } else {
                    txtLeft + txtRect.width() - horizontalGap
                }
                // Puts the line near the middle of the text height. For example, baseline 100,
                // txtSize 36 and lineWidth 3 give 100 - 18 + 3 = 85.
                val lineStartY = txtTop - txtSize / 2f + lineWidth
                val lineStopX = view.right.toFloat()
                val lineStopY = lineStartY

                //绘制时间线
                c.drawLine(
                    lineStartX, lineStartY, lineStopX,
                    lineStopY, linePaint
                )
            }
        }
    }

    /**
     * Copies the caller's elements, so later changes to that list are not shown; nothing here
     * triggers a redraw.
     */
    fun setTimes(list: List<String>) {
        this.times.clear()
        this.times.addAll(list)
    }
}
