/*
 * Draws a like badge with a count label on the left and a heart icon on the right. onDraw paints
 * two shapes beneath them: a rounded pill sized from the label's measured width with a circular
 * bite cut out, and a separate circle behind the icon. setLikeCount changes the label width, which
 * moves both shapes.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.ext.intTryTenThousand
import com.baijiahulian.live.ui.flow.utils.ext.getDp

class LinkLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    private val linkLikeTv = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(getDp(8), 0, getDp(9), 0)
        textSize = 10f
        setTextColor(ContextCompat.getColor(context, R.color.flow_white_80))
    }

    private val linkLikeHeartIv = AppCompatImageView(context).apply {
        setImageResource(R.drawable.flow_ic_link_like)
    }

    private val path1 = Path()
    private val path2 = Path()
    private val path3 = Path()

    private val paintTv = Paint().apply {
        color = ContextCompat.getColor(context, R.color.flow_white_15)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val paintIv = Paint().apply {
        color = ContextCompat.getColor(context, R.color.flow_white_30)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    init {
        addView(linkLikeTv, LayoutParams(LayoutParams.WRAP_CONTENT, getDp(20)).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // The 18.5 margin matches the icon circle's reach. The circle is centred at label
            // width + 6.5 with radius 12, so it ends at label width + 18.5.
            rightMargin = getDp(18.5f).toInt()
        })
        addView(linkLikeHeartIv, LayoutParams(getDp(20), getDp(16)).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = getDp(2)
        })

        // A non-null background, even a transparent one, makes the ViewGroup run onDraw. Without
        // it the shapes would never be painted.
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        //绘制最底层 文字视图的背景
        if (linkLikeTv.text.isNotBlank()) {
            path1.reset()
            path2.reset()
            // Example: a label measured 40 by 20 gives a pill from x 0 to 50, while the circle
            // spans x 34.5 to 58.5. DIFFERENCE then notches the pill's right end, so the two fills
            // never overlap.
            path1.addRoundRect(0f, getDp(2f), linkLikeTv.measuredWidth + getDp(10f), linkLikeTv.measuredHeight + getDp(2f), getDp(20f), getDp(20f), Path.Direction.CW)
            path2.addCircle(linkLikeTv.measuredWidth + getDp(6.5f), getDp(12f), getDp(12f), Path.Direction.CW)
            path1.op(path2, Path.Op.DIFFERENCE)
            canvas?.drawPath(path1, paintTv)
        }

        //绘制中间层 ICON视图的背景
        path3.reset()
        // Drawn even when the label is blank; its x then comes from the label's padding width
        // alone.
        path3.addCircle(linkLikeTv.measuredWidth + getDp(6.5f), getDp(12f), getDp(12f), Path.Direction.CW)
        canvas?.drawPath(path3, paintIv)
    }

    fun setLikeCount(count: String) {
        linkLikeTv.text = count.intTryTenThousand()
    }
}
