/*
 * Shows a like count beside a round heart icon and paints its own backdrop behind them: a filled
 * circle with a thin ring behind the icon and, when there is text, a rounded pill that runs right
 * from the circle behind the count. The init block adds both children and, once the view is laid
 * out, sizes and places them. onDraw builds every shape from measuredHeight and the label's
 * measured width, so the backdrop follows whatever setLikeCount puts in the label.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.ext.intTryTenThousand
import com.baijiahulian.live.ui.flow.utils.ext.getDp

private const val ARC_STROKE_WIDTH_DP = 1f

/**
 * 心形图标及点赞数view
 */
class LiveLikeLeftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val linkLikeTv: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(getDp(4), 0, getDp(13), 0)
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.flow_white_80))
    }

    /**
     * The 2dp padding keeps the image off the ring drawn around it.
     */
    private val linkLikeHeartIv = AppCompatImageView(context).apply {
        setImageResource(R.drawable.flow_ic_link_like)
        getDp(2).run {
            setPadding(this, this, this, this)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // draw text background
        val text = linkLikeTv.text
        // Blank text skips the pill, so only the circle and ring show. The pill starts 2dp in from
        // the top and left and ends at measuredHeight plus the label width. Its corner radius is
        // half its height, which gives it fully round ends.
        if (text.isNotBlank()) {
            path1.reset()
            path2.reset()
            path1.addRoundRect(
                    2f.getDp(), 2f.getDp(),
                    (measuredHeight + linkLikeTv.measuredWidth).toFloat(),
                    (measuredHeight - getDp(2)).toFloat(),
                    ((measuredHeight - getDp(2)) / 2F), ((measuredHeight - getDp(2)) / 2F),
                    Path.Direction.CW
            )

            path2.addCircle(
                    measuredHeight / 2F, measuredHeight / 2F,
                    measuredHeight / 2F, Path.Direction.CW
            )

            // Cutting the circle out of the pill keeps the two translucent fills from stacking, so
            // the area under the heart gets only paintIv's colour.
            path1.op(path2, Path.Op.DIFFERENCE)

            canvas?.apply {
                drawPath(path1, paintTv)
            }
        }

        // draw heart background
        path3.reset()
        path3.addCircle(
                measuredHeight / 2F, measuredHeight / 2F,
                measuredHeight / 2F, Path.Direction.CW
        )

        canvas?.drawPath(path3, paintIv)

        // draw heart frame
        pathArc.reset()
        // The radius is pulled in by half the stroke width because a stroke is centred on its
        // path. For example, a 30px height with a 2px stroke gives radius 14, so the ring covers
        // 13 to 15px and stays inside the view.
        pathArc.addCircle(measuredHeight / 2F, measuredHeight / 2F,
                (measuredHeight / 2F) - ARC_STROKE_WIDTH_DP.getDp() / 2,
                Path.Direction.CW
        )

        canvas?.drawPath(pathArc, paintArc)
    }

    /**
     * These paths are reset and reused on each draw rather than created inside onDraw.
     */
    private val path1 = Path()
    private val path2 = Path()
    private val path3 = Path()
    private val pathArc = Path()

    private val paintTv = Paint().apply {
        color = ContextCompat.getColor(context, R.color.flow_live_black_25)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val paintIv = Paint().apply {
        color = ContextCompat.getColor(context, R.color.flow_black_30)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val paintArc = Paint().apply {
        color = ContextCompat.getColor(context, R.color.flow_live_CFCFCF)
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = ARC_STROKE_WIDTH_DP.getDp()
        strokeCap = Paint.Cap.ROUND
    }

    init {
        addView(linkLikeTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL })
        addView(linkLikeHeartIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL })
        // Giving the layout a background makes it do its own drawing, so onDraw runs; the
        // transparent colour adds nothing visible.
        setBackgroundColor(Color.TRANSPARENT)

        // This is posted so that measuredHeight is known. The icon becomes a square of
        // measuredHeight, and a left margin of measuredHeight plus 4dp starts the label just right
        // of the circle.
        post {
            (linkLikeHeartIv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = measuredHeight
                height = measuredHeight

                linkLikeHeartIv.layoutParams = this
            }

            (linkLikeTv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = measuredHeight + getDp(4)
                linkLikeTv.layoutParams = this
            }
        }
    }

    /**
     * Passing a blank string hides the pill on the next draw.
     */
    fun setLikeCount(count: String) {
        linkLikeTv.text = count.intTryTenThousand()
    }
}
