/*
 * A stepped horizontal slider drawn on a canvas: a rounded track, a fill up to the chosen mark, a
 * dot and number under each mark, and a draggable icon. Touch handling writes touchX and, while
 * moving, selectedIndex; each redraw then places the fill and icon from those two values. When no
 * finger is down, the icon snaps to the selected mark and the listener gets that mark's value.
 * onMeasure sets totalWidth, and span and every mark position are derived from it, so geometry is
 * only right after the first measure.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils

class HorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val tag = "HorizontalProgressBar"

    private val paintProgressBackground by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.progress_border)
            isDither = true
        }
    }

    // 选中时填充的颜色
    private val paintProgress by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.progress_selected_bg)
            isDither = true
        }
    }

    // 分段点位的圆点
    private val paintCircle by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.progress_circle)
            style = Paint.Style.FILL
            isDither = true
        }
    }

    // icon画笔
    private val paintIcon by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    // 文字画笔
    private val paintMarkStr by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.LEFT
            color = ContextCompat.getColor(context, R.color.progress_text)
            textSize = 12.getSp()
        }
    }

    // progress主体指示条的宽度
    private var totalWidth = getDp(343).toFloat() // 实际在onMeasure中赋值

    // 相邻点位的间距
    private val span get() = if (markValues.size == 1) (totalWidth - horizontalPadding * 2) else ((totalWidth - horizontalPadding * 2) / (markValues.size - 1))

    // 点位的数值
    private var markValues = listOf(1, 5, 10, 15, 20, 25, 30)

    // 数值和点位间的间距
    private val markTextGap = getDp(16)

    // 指示条的高度
    private val barHeight = getDp(8)

    // 总view的左右内边距
    private val horizontalPadding = getDp(14)

    // 当前选择的指针，初始化为0，这个只是当前选择的指针，并不代表实际选中的值。
    private var selectedIndex = 0

    // 左右外边距
    private val sideMargin = getDp(10)

    // 画布的水平偏移
    private val leftOffset = getDp(6)

    // 手指滑动+图标的有效触摸范围高度
    private val touchHeight = getDp(44)

    private val iconWidth = getDp(44)

    // 触碰的水平x坐标
    private var touchX = 0f

    // 是否为触碰中
    private var touching = false

    // 指示条顶部的y坐标
    private val barTop = (touchHeight - barHeight) / 2f

    // progress进度条
    private val rectF by lazy {
        // Top and bottom stay fixed; right is overwritten before every drawRoundRect, first for
        // the background and then for the fill.
        RectF(0f, barTop, totalWidth, barTop + barHeight)
    }

    // 图标bitmap
    private val bitmap: Bitmap by lazy {
        val options = BitmapFactory.Options().apply {
            outWidth = iconWidth
            outHeight = touchHeight
        }
        BitmapFactory.decodeResource(context.resources, R.drawable.cms_progress_bar_icon, options)
    }

    // 当前选中值的回调
    private var valueChangeListener: ((Int) -> Unit)? = null

    /**
     * 更新当前选择的指示，这个index是数组中的指针位置，不是保存在列表中的具体数值
     */
    private fun updateSelectedPosition(x: Float) {
        // Each mark owns a band span wide centred on it. With padding 14 and span 50, index 2
        // covers 89..139. Points at or beyond the padding edges clamp to the first or last index.
        // If x falls in no band, selectedIndex is left unchanged.
        if (x <= horizontalPadding) {
            selectedIndex = 0
        } else if (x >= totalWidth - horizontalPadding) {
            selectedIndex = markValues.size - 1
        } else {
            for (i in markValues.indices) {
                val startX = horizontalPadding + (span * i) - (span / 2f)
                val endX = horizontalPadding + (span * i) + (span / 2f)
                MyLogger.d(tag, "startX = $startX  endX = $endX x = $x")
                if (startX <= x && x <= endX) {
                    selectedIndex = i
                    break
                }
            }
            MyLogger.d(tag, "currentSelectPosition = $selectedIndex")
        }
    }

    /**
     * The measure specs are ignored. Width is the screen width minus both side margins, and height
     * stacks the bar offset, bar, text gap and one text line, rounded up. totalWidth is narrowed
     * by leftOffset on both sides to match the translate in onDraw.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateMargin(left = sideMargin, right = sideMargin)
        val width = DisplayUtils.getScreenWidth(context) - sideMargin * 2
        val height =
            ((touchHeight - barHeight) / 2f + markTextGap + (paintMarkStr.fontMetrics.bottom - paintMarkStr.fontMetrics.top) + barHeight).let {
                kotlin.math.ceil(it).toInt()
            }
        totalWidth = width.toFloat() - leftOffset * 2
        setMeasuredDimension(width, height)
    }

    /**
     * 绘制进度条
     */
    private fun drawProgress(canvas: Canvas) {
        // While dragging, the fill follows the finger. At the last mark it runs to totalWidth,
        // past the padding, so the track looks full. Otherwise it stops at the centre of the
        // selected mark.
        val right = when {
            touching -> {
                touchX
            }
            selectedIndex == markValues.size - 1 -> {
                totalWidth
            }
            else -> {
                (span * selectedIndex) + horizontalPadding
            }
        }
        rectF.right = right
        canvas.drawRoundRect(rectF, getDp(4).toFloat(), getDp(4).toFloat(), paintProgress)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shifts all drawing right by leftOffset, so the methods below work in track coordinates
        // starting at 0.
        canvas.translate(leftOffset.toFloat(), 0f)
        rectF.right = totalWidth
        // Draw order matters: background, then fill over it, then dots and labels, then the icon
        // on top.
        canvas.drawRoundRect(rectF, getDp(4).toFloat(), getDp(4).toFloat(), paintProgressBackground)
        drawProgress(canvas)
        drawMarks(canvas)
        drawIcon(canvas)
    }

    private fun measureTextWidth(paint: Paint, text: String?): Float {
        return if (TextUtils.isEmpty(text)) 0f else paint.measureText(text)
    }

    /**
     * 绘制分段标记文字
     */
    private fun drawMarks(canvas: Canvas) {
        markValues.indices.forEach {
            // save/restore keeps the per-mark translate from piling up across iterations.
            canvas.save()
            canvas.translate(span * it + horizontalPadding, barTop)
            canvas.drawCircle(0f, barHeight / 2f, getDp(2).toFloat(), paintCircle)
            val textColor = if (selectedIndex == it) {
                R.color.progress_selected_text
            } else {
                R.color.progress_text
            }
            // One Paint is shared by all labels, so its colour is reset on every pass to highlight
            // only the selected mark.
            paintMarkStr.color = ContextCompat.getColor(context, textColor)
            val value = markValues[it].toString()
            // Adding the ascent's magnitude puts the top of the text markTextGap below the bar.
            // The negative half-width in x centres the label on its dot.
            val y =
                barHeight.toFloat() + markTextGap + Math.abs(paintMarkStr.fontMetricsInt.top)
            val x = -measureTextWidth(paintMarkStr, value) / 2f
            canvas.drawText(value, x, y, paintMarkStr)
            canvas.restore()
        }
    }

    /**
     * 绘制icon图标
     */
    private fun drawIcon(canvas: Canvas) {
        if (touching) {
            canvas.drawBitmap(bitmap, touchX - iconWidth / 2f, 0f, paintIcon)
        } else {
            // The extra 1dp nudges the resting icon relative to the mark centre.
            val iconX =  (span * selectedIndex) + horizontalPadding - iconWidth / 2f + getDp(1)
            if (selectedIndex >= 0 && selectedIndex < markValues.size) {
                // This runs on every redraw while no finger is down, so the listener can receive
                // the same value many times, not only when it changes.
                valueChangeListener?.invoke(markValues[selectedIndex])
            }
            canvas.drawBitmap(bitmap, iconX, 0f, paintIcon)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With no marks there is nothing to select, so the gesture is refused.
        if (markValues.isEmpty()) return false
        touchX = event.x
        // touchX is clamped to the padded track for drawing. updateSelectedPosition still gets the
        // raw event.x and handles the edges itself.
        if (touchX < horizontalPadding) {
            touchX = horizontalPadding.toFloat()
        } else if (touchX > totalWidth - horizontalPadding) {
            touchX = totalWidth - horizontalPadding
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the touch strip returns false, so the view gets no further events
                // from that gesture.
                if (event.y > touchHeight) return false
                // A down alone does not change selectedIndex; a tap with no move keeps the old
                // selection.
                touching = true
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelectedPosition(event.x)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing touching makes the next draw snap the icon and fill to selectedIndex
                // and report its value.
                touching = false
                invalidate()
            }
        }
        return true
    }

    /**
     * 设置点位数值，并选中数值等于selectedNum的点位
     */
    fun setMarkIntArray(markIntArray: List<Int>, selectedNum: Int = 0) {
        markValues = markIntArray
        // The first index whose value equals selectedNum wins. If none matches, selectedIndex
        // keeps its previous value.
        loop@ for (i in markIntArray.indices) {
            if (markIntArray[i] == selectedNum) {
                selectedIndex = i
                break@loop
            }
        }
        invalidate() // 手动调用，触发重绘
    }

    /**
     * The callback is invoked from drawIcon during resting redraws.
     */
    fun setOnValueChange(onValueChange: (Int) -> Unit) {
        valueChangeListener = onValueChange
    }
}
