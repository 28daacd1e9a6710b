/*
 * Draws a thin rounded bar for class time: a background, a filled part for time already passed,
 * and highlighted segments whose positions come from the interactive view model. updateProgress
 * does all the calculation: it rebuilds the rectangles from the current width and height and then
 * calls invalidate. onDraw only paints what updateProgress left. onSizeChanged updates just the
 * background rectangle, so the other shapes keep their old sizes until updateProgress runs again.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis

class LiveSegmentedProgress @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Both view models are fetched lazily from the hosting activity, so the context must be a
     * FragmentActivity. The cast happens on first use inside updateProgress.
     */
    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }
    private val roomInteractiveViewModel: LiveRoomInteractiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomInteractiveViewModel::class.java)
    }

    /**
     * 圆角px值
     */
    private val radius = 1f.getDp()

    /**
     * 背景色
     */
    private val bgColor = ContextCompat.getColor(context, R.color.flow_white_70)

    /**
     * 通过时间色
     */
    private val passColor = ContextCompat.getColor(context, R.color.flow_live_A0D333)

    /**
     * 分段色
     */
    private val segmentColor = ContextCompat.getColor(context, R.color.flow_live_FF6969)

    /**
     * 控件宽高
     */
    private val viewRect = RectF()

    /**
     * 通过时间
     */
    private var passProgressRect = RectF()

    /**
     * 分段时间
     */
    private var segmentRectList : MutableList<RectF> = arrayListOf()

    /**
     * 进度条右边非圆角矩形
     */
    private var rightAngleRect : RectF = RectF()

    /**
     * 分段右边非圆角矩形
     */
    private var segmentAngleRect : RectF = RectF()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas==null) return

        // 绘制背景
        paint.color = bgColor
        canvas.drawRoundRect(viewRect, radius, radius, paint)

        // 绘制通过时间
        paint.color = passColor
        // This is drawn rounded on all corners. The square rectangle drawn next covers the rounded
        // right end unless the bar is full width, so only the left end looks rounded.
        canvas.drawRoundRect(passProgressRect, radius, radius, paint)

        // 处理进度条右边余留圆角
        if (passProgressRect.width()!=width.toFloat())
            canvas.drawRect(rightAngleRect, paint)

        // 绘制分段颜色
        paint.color = segmentColor
        // Only a segment that starts at x 0 keeps a rounded left end, and its right end is squared
        // off the same way. Segments further along are plain rectangles.
        segmentRectList.forEach { rect ->
            if (rect.left==0f) {
                // 起点分段保留左边圆角
                canvas.drawRoundRect(rect, radius, radius, paint)
                segmentAngleRect.set(rect.right - radius, rect.top, rect.right, rect.bottom)
                // 处理分段右边余留圆角
                if (rect.width()!=width.toFloat())
                    canvas.drawRect(segmentAngleRect, paint)
            } else {
                canvas.drawRect(rect, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f,0f,w.toFloat(),h.toFloat())
    }

    /**
     * @return: 更新进度
     */
    fun updateProgress(): Float {
        // Each early exit returns 0 without changing the stored rectangles or calling invalidate,
        // so the last drawn state stays on screen.
        if (width==0 || height==0) return 0F
        if (!roomInteractiveViewModel.flagOperate.flagModel.isAccept) return 0F

        val timelineModel = roomInteractiveViewModel.flagOperate.touchCalculateFlagModel().timelineModel ?: return 0F
        if (timelineModel.clazzStartTime <= 0 || timelineModel.timeline == null) return 0F
        // A missing nowTime is filled from touchCurTimeMillis() / 1000 and written back onto the
        // model, so later calls reuse it.
        if (timelineModel.nowTime == 0L) timelineModel.nowTime = touchCurTimeMillis() / 1000
        if (timelineModel.nowTime < timelineModel.clazzStartTime) return 0F

        // 上课总时长
        val totalDuration = roomInteractiveViewModel.flagOperate.touchClazzTotalDuration(roomViewModel.liveRoom)
        if (totalDuration <= 0) return 0F

        val endTime = timelineModel.clazzStartTime + totalDuration

        // 通过进度
        val passRatio = roomInteractiveViewModel.flagOperate.calculateRatio(timelineModel.nowTime, timelineModel.clazzStartTime, endTime)
        // For example, a width of 200px and a passRatio of 0.5 give a passed rectangle from 0 to
        // 100. With a 2px radius, the square patch then spans 98 to 100.
        passProgressRect.set(0f,0f,width*passRatio,height.toFloat())

        // 处理进度条右边余留圆角
        if (width*passRatio-radius>0)
            rightAngleRect.set(width*passRatio-radius,0f,width*passRatio,height.toFloat())

        // The list is cleared first so that each call replaces the segments rather than adding to
        // them. The callback supplies each segment as start and end ratios, which are scaled to
        // the width.
        segmentRectList.clear()
        // 分段进度
        val segmentTimeRatio = roomInteractiveViewModel.flagOperate.calculateOutTimeRatio(endTime) { startRatio, endRatio ->
            segmentRectList.add(
                    RectF(startRatio * width,0f,endRatio * width,height.toFloat())
            )
        }
        // 分段时间
        val segmentTime = timelineModel.nowTime.coerceAtMost(endTime) - timelineModel.clazzStartTime - segmentTimeRatio
        invalidate()

        return (segmentTime.coerceAtLeast(0) / totalDuration.toFloat()).coerceAtMost(1f)
    }
    
}
