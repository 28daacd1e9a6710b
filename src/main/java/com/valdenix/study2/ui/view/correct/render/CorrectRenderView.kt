/*
 * An image view that draws marking overlays over its bitmap and reports taps on them. Each subject
 * gets a background, a numbered badge and an analysis button, and each answer gets a right mark or
 * a wrong drawable. Positions are fractions of the shown image: setImageBitmap works out the
 * centering offsets, and toViewX/toViewY turn fractions into view pixels. onDraw resets the shared
 * drawables' bounds for one subject at a time and records each drawn mark in answerRectMap, which
 * findHitPosition reads later. A hit found on ACTION_DOWN is passed to analysisActionCallback on
 * ACTION_UP.
 */
package com.valdenix.study2.ui.view.correct.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectPositionUIState
import com.valdenix.study2.data.RenderType
import com.valdenix.study2.ui.drawable.CorrectWrongDrawable
import com.valdenix.study2.ui.uistate.RenderCorrectUIState
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.sp

class CorrectRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Pixel offsets of the number badge from the subject's top-left corner; cornerMargin is the
     * gap between the analysis button and the subject's bottom-right corner.
     */
    private val topPadding = 6.dp
    private val leftPadding = 4.dp
    private val cornerMargin = 4.dp

    private val highlightColor = ContextCompat.getColor(context, R.color.colorFF8B4F)

    /**
     * Only the width and height of these rects are read; they give the sizes of the button, the
     * badge and the right mark.
     */
    private val analysisButtonRect = Rect(0, 0, 48.dp, 20.dp)
    private val numberBadgeRect = Rect(0, 0, 20.dp, 16.dp)
    private val markSizeRect = Rect(0, 0, 26.dp, 18.dp)

    private val wrongDrawable = CorrectWrongDrawable().apply {
        setTint(ContextCompat.getColor(context, R.color.colorE05941))
    }
    private val rightDrawable =
        ContextCompat.getDrawable(context, R.drawable.study2_correct_analysis_right)
    private val numberBadgeDrawable =
        ContextCompat.getDrawable(context, R.drawable.study2_correct_analysis_subject_num_bg)
    private val analysisButtonDrawable =
        ContextCompat.getDrawable(context, R.drawable.study2_correct_analysis_subject_btn_bg)
    private val subjectBackgroundDrawable =
        ContextCompat.getDrawable(context, R.drawable.study2_correct_analysis_subject_bg)

    /**
     * A single paint is shared by both labels, so drawActionButtons sets its color before each
     * text.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = 10.sp.toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * 原题选项列表
     */
    private val answerRectMap = mutableMapOf<RenderCorrectUIState, List<Rect>>()

    /**
     * 原题解析列表
     */
    var subjectAnalysisList: List<RenderCorrectUIState> = emptyList()
        set(value) {
            // Clearing the map drops mark rects that belong to the previous list; the next onDraw
            // fills it again.
            field = value
            answerRectMap.clear()
            invalidate()
        }

    private fun drawCenteredText(canvas: Canvas, text: String, centerX: Int, centerY: Int) {
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative and bottom positive, so this centers the glyph box on
        // centerY; with top -12 and bottom 3 the baseline is centerY + 4.5.
        val baseline = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2
        canvas.drawText(text, centerX.toFloat(), baseline, textPaint)
    }

    /**
     * The three drawables are shared by every subject, so the bounds set here hold only until the
     * next subject's call and must be drawn before it.
     */
    private fun updateDrawableBounds(renderCorrectUIState: RenderCorrectUIState) {
        // Point 0 is the top-left corner and point 2 the bottom-right. With fewer than 4 points
        // the bounds are cleared.
        if (renderCorrectUIState.positionList.size < 4) {
            analysisButtonDrawable?.setBounds(0, 0, 0, 0)
            numberBadgeDrawable?.setBounds(0, 0, 0, 0)
            subjectBackgroundDrawable?.setBounds(0, 0, 0, 0)
            return
        }
        // With width 1000 and offsetX 100, a locationX of 0.5 maps to 100 + 800 * 0.5 = 500.
        val subjectLeft = renderCorrectUIState.positionList[0].locationX.toViewX()
        val subjectTop = renderCorrectUIState.positionList[0].locationY.toViewY()
        val subjectRight = renderCorrectUIState.positionList[2].locationX.toViewX()
        val subjectBottom = renderCorrectUIState.positionList[2].locationY.toViewY()

        // The button sits inside the subject's bottom-right corner, inset by cornerMargin on both
        // axes.
        analysisButtonDrawable?.setBounds(
            (subjectRight - cornerMargin - analysisButtonRect.width()).toInt(),
            (subjectBottom - cornerMargin - analysisButtonRect.height()).toInt(),
            (subjectRight - cornerMargin).toInt(),
            (subjectBottom - cornerMargin).toInt()
        )

        // The badge sits inside the top-left corner, moved right by leftPadding and down by
        // topPadding.
        numberBadgeDrawable?.setBounds(
            (subjectLeft + leftPadding).toInt(),
            (subjectTop + topPadding).toInt(),
            (subjectLeft + leftPadding + numberBadgeRect.width()).toInt(),
            (subjectTop + topPadding + numberBadgeRect.height()).toInt()
        )

        subjectBackgroundDrawable?.setBounds(
            subjectLeft.toInt(),
            subjectTop.toInt(),
            subjectRight.toInt(),
            subjectBottom.toInt()
        )
    }

    /**
     * Treats points 0 and 2 as opposite corners and tests inclusive ranges; if point 0 is not
     * above and left of point 2, a range is empty and the result is false.
     */
    private fun isPointInPositions(
        x: Float,
        y: Float,
        positionList: List<CorrectPositionUIState>,
    ): Boolean {
        // Fewer than four points means there is no box to hit.
        if (positionList.size < 4) return false
        val left = positionList[0].locationX.toViewX()
        val top = positionList[0].locationY.toViewY()
        val right = positionList[2].locationX.toViewX()
        val bottom = positionList[2].locationY.toViewY()
        return x in left..right && y in top..bottom
    }

    /**
     * 遍历找原题与答案坐标，确认命中位置
     */
    private fun findHitPosition(x: Float, y: Float): Pair<Int, Int>? {
        // Subjects are checked in list order and the first match wins; within a subject, its own
        // box comes before its answer boxes, which come before the drawn marks. An answer index of
        // -1 means the subject box itself.
        subjectAnalysisList.forEachIndexed { subjectIndex, renderCorrectUIState ->
            // 命中原题
            if (isPointInPositions(x, y, renderCorrectUIState.positionList)) {
                return Pair(subjectIndex, -1)
            }

            // 命中答案
            renderCorrectUIState.answerList.forEachIndexed { answerIndex, correctPositionUIState ->
                if (isPointInPositions(x, y, correctPositionUIState.positionList)) {
                    return Pair(subjectIndex, answerIndex)
                }
            }
            // 命中绘制的用户选项
            answerRectMap[renderCorrectUIState]?.forEachIndexed { answerRectIndex, rect ->
                if (rect.contains(x.toInt(), y.toInt())) {
                    // The index is the mark's position in the list recorded by drawAnswerMarks.
                    return Pair(subjectIndex, answerRectIndex)
                }
            }
        }
        return null
    }

    private fun drawAnswerMarks(
        canvas: Canvas,
        renderCorrectUIState: RenderCorrectUIState
    ) {
        // Collects the rect of every mark drawn for this subject so that taps can be matched
        // against it after drawing.
        val answerRectList = mutableListOf<Rect>()
        // 绘制用户选项
        renderCorrectUIState.answerList.forEach { correctPositionUIState ->
            if (correctPositionUIState.positionList.size < 4) return@forEach
            val left = correctPositionUIState.positionList[0].locationX.toViewX().toInt()
            val top = correctPositionUIState.positionList[0].locationY.toViewY().toInt()
            val right = correctPositionUIState.positionList[2].locationX.toViewX().toInt()
            val bottom = correctPositionUIState.positionList[2].locationY.toViewY().toInt()

            if (correctPositionUIState.result == RenderType.RIGHT) {
                // The right mark's top-left corner is put at the center of the answer box.
                var markLeft = (left + right) / 2
                var markTop = (top + bottom) / 2
                var markRight = markLeft + markSizeRect.width()
                var markBottom = markTop + markSizeRect.height()
                // The button bounds here belong to the current subject, because onDraw calls
                // updateDrawableBounds before this method.
                if (analysisButtonDrawable?.bounds?.intersects(
                        markLeft,
                        markTop,
                        markRight,
                        markBottom
                    ) == true
                ) {
                    // Shifts the mark left so its right edge meets the button. For example, a mark
                    // 52 wide at 300..352 with the button's left edge at 310 moves to 258..310;
                    // the vertical position is kept.
                    markRight = analysisButtonDrawable.bounds.left
                    markLeft = markRight - markSizeRect.width()
                }
                val rect = Rect(markLeft, markTop, markRight, markBottom)
                val rightMarkDrawable = rightDrawable
                if (rightMarkDrawable != null) {
                    rightMarkDrawable.bounds = rect
                    rightMarkDrawable.draw(canvas)
                }
                answerRectList.add(rect)
            } else {
                // A wrong answer is drawn over the whole answer box.
                val rect = Rect(left, top, right, bottom)
                wrongDrawable.bounds = rect
                wrongDrawable.draw(canvas)
                answerRectList.add(rect)
            }
        }
        // Replaces any earlier entry for this state. States that compare equal share one entry.
        answerRectMap[renderCorrectUIState] = answerRectList
    }

    private fun drawAnalysisBackground(canvas: Canvas) {
        subjectBackgroundDrawable?.draw(canvas)
    }

    /**
     * The badge shows the subject's position in the list, counted from 1.
     */
    private fun drawActionButtons(canvas: Canvas, index: Int) {
        analysisButtonDrawable?.let { drawable ->
            drawable.draw(canvas)
            textPaint.color = Color.WHITE
            drawCenteredText(
                canvas,
                "解析",
                drawable.bounds.centerX(),
                drawable.bounds.centerY()
            )
        }

        numberBadgeDrawable?.let { drawable ->
            drawable.draw(canvas)
            textPaint.color = highlightColor
            drawCenteredText(
                canvas,
                (index + 1).toString(),
                drawable.bounds.centerX(),
                drawable.bounds.centerY()
            )
        }
    }

    /**
     * Mark rects are cleared first so that hit testing sees only what this frame draws. For each
     * subject, the background is drawn first, then the marks, then the button and badge on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        answerRectMap.clear()
        subjectAnalysisList.forEachIndexed { index, renderCorrectUIState ->
            updateDrawableBounds(renderCorrectUIState)
            // Without a subject box, updateDrawableBounds emptied the bounds, so the background
            // and buttons are skipped. Answer marks are still drawn.
            val hasSubjectBounds = renderCorrectUIState.positionList.size >= 4
            if (hasSubjectBounds) drawAnalysisBackground(canvas)
            drawAnswerMarks(canvas, renderCorrectUIState)
            if (hasSubjectBounds) drawActionButtons(canvas, index)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Passes the current bitmap through setImageBitmap again so the offsets are worked out
        // with the laid-out width and height.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            setImageBitmap(bitmap)
        }
        invalidate()
    }

    /**
     * Holds the hit from ACTION_DOWN until ACTION_UP reports it.
     */
    private var pendingTouch: Pair<Int, Int>? = null
    /**
     * Receives (subject index, answer index), where an answer index of -1 means the subject box.
     */
    var analysisActionCallback: ((Pair<Int, Int>) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // 这里返回 true 才会继续触发 ACTION_UP
            MotionEvent.ACTION_DOWN -> {
                // Returning true claims the gesture; a miss is handed to the base view.
                val touchHit = findHitPosition(event.x, event.y)
                if (touchHit != null) {
                    pendingTouch = touchHit
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (pendingTouch == null) {
                    super.onTouchEvent(event)
                } else {
                    // Where the finger lifts is not checked; the pair stored on ACTION_DOWN is
                    // reported and then cleared.
                    analysisActionCallback?.invoke(pendingTouch!!)
                    pendingTouch = null
                    true
                }
            }

            else -> super.onTouchEvent(event)
        }
    }

    /** 做偏移量处理，保证左上角对齐，绘制区域就是图片的大小 */
    private var offsetX = 0
    /**
     * With both offsets at 0 the mapping covers the whole view.
     */
    private var offsetY = 0

    /**
     * 设置位图
     * 这里判断原图与要显示的image大小，计算出缩放比例，保存图片放缩后的显示区域位置，便于之后绘制做坐标转换
     */
    override fun setImageBitmap(bm: Bitmap) {
        // Example: a 1000x500 view and an 800x800 bitmap give rateH 1.6 and rateW 0.8. The scaled
        // width is 800 * 500 / 800 = 500, so hDiff is 500 and offsetX is 250 on each side.
        val viewHeight = height.toFloat()
        val viewWidth = width.toFloat()
        // Before layout the size is zero, so the offsets keep their earlier values, which start at
        // 0.
        if (height != 0 && width != 0) {
            val bitmapHeight = bm.height.toFloat()
            val bitmapWidth = bm.width.toFloat()
            val rateH = bitmapHeight / viewHeight
            val rateW = bitmapWidth / viewWidth

            if (rateH > rateW) {
                // 竖向占满，按照竖向比例缩放到view大小，横向居中，则offsetX
                val hDiff = viewWidth - bitmapWidth * (viewHeight / bitmapHeight)
                offsetX = (hDiff / 2).toInt()
                offsetY = 0
            } else {
                // 横向占满，按照横向比例缩放到view大小，上下居中，则offsetY
                val wDiff = viewHeight - bitmapHeight * (viewWidth / bitmapWidth)
                offsetX = 0
                offsetY = (wDiff / 2).toInt()
            }
        }

        super.setImageBitmap(bm)
    }

    /**
     * Maps a fraction from 0 to 1 onto the image area between the two horizontal offsets.
     */
    private fun Float.toViewX() = offsetX + (width - offsetX * 2) * this

    /**
     * Does the same vertically: 0 is the top offset and 1 is height minus that offset.
     */
    private fun Float.toViewY() = offsetY + (height - offsetY * 2) * this

}
