/*
 * Shows an image with a bold white number drawn to its right, the number and its size coming from
 * XML attributes or the two public properties. onMeasure widens the view by the text width when
 * the width is not fixed and caches that width; onDraw uses the cache to decide whether the image
 * must be scaled down to leave room, then draws the text. The property setters choose between a
 * redraw and a full re-layout depending on whether the text width may have changed.
 */
package com.valravia.android.zenberix.common.support.controller.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView

import com.baijiahulian.live.ui.flow.utils.ext.sp
import com.valravia.android.zenberix_basesdk.R

/**
 * 数字显示红点
 * 继承 AppCompatImageView
 * xml 添加 numberText和numberTextSize 来设置 数字 和 数字的大小
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Backing fields are written directly in init so the setters' layout requests do not run
     * during construction.
     */
    private var _mNumberedTextSize: Float = 12f.sp

    private var _mNumberText: String = ""

    /**
     * Text width from the last onMeasure; onDraw reads it, so it stays stale until the next
     * layout.
     */
    private var mNumberTextWidth = 0

    private val mNumberTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isFakeBoldText = true
    }

    var numberedTextSize: Float
        get() = _mNumberedTextSize
        set(value) {
            // A new size changes the text width, so layout must run to re-measure it.
            if (_mNumberedTextSize != value) {
                _mNumberedTextSize = value
                mNumberTextPaint.textSize = _mNumberedTextSize
                requestLayout()
            }
        }

    var numberText: String
        get() = _mNumberText
        set(value) {
            val oldValue = _mNumberText
            _mNumberText = value
            // Equal length and an equal count of '1' characters are treated as an unchanged width:
            // only a redraw is asked for and the cached width stays. Any other change, such as "9"
            // to "10", requests layout so onMeasure re-measures.
            if (value.length == oldValue.length) {
                var oldStr1 = 0
                var newStr1 = 0
                oldValue.forEach {
                    if (it == CHAR_ONE) {
                        oldStr1++
                    }
                }
                value.forEach {
                    if (it == CHAR_ONE) {
                        newStr1++
                    }
                }
                if (oldStr1 == newStr1) {
                    invalidate()
                } else {
                    requestLayout()
                }
            } else {
                requestLayout()
            }
        }

    init {
        // Attributes default to 12sp and an empty string; the typed array is recycled even if
        // reading fails.
        context.theme.obtainStyledAttributes(attrs, R.styleable.NumberedBadgeImageView, 0, 0).run {
            try {
                _mNumberedTextSize = getDimension(R.styleable.NumberedBadgeImageView_numberTextSize, 12f.sp)
                _mNumberText = getString(R.styleable.NumberedBadgeImageView_numberText) ?: ""
            } finally {
                recycle()
            }
        }
        mNumberTextPaint.textSize = _mNumberedTextSize
        // FIT_START keeps the image at the top-left, leaving the right side free for the number.
        scaleType = ImageView.ScaleType.FIT_START
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onDraw(canvas: Canvas?) {
        // Text starts at x equal to the height by default, just right of a square image.
        var textX = measuredHeight.toFloat()
        // When the room left of the text is narrower than the height, the image is scaled about
        // the origin and the text moved in. Example: width 100, height 80, text 30, no end
        // padding: 70 < 80, so scale 0.7 and the text starts at 70, ending at 100.
        if ((measuredWidth - paddingEnd - mNumberTextWidth) < measuredHeight) {
            val scale = (measuredWidth - mNumberTextWidth).toFloat() / measuredWidth
            textX = (measuredWidth - paddingEnd) * scale
            canvas?.save()
            canvas?.scale(scale, scale)
            super.onDraw(canvas)
            canvas?.restore()
        } else {
            super.onDraw(canvas)
        }
        if (_mNumberText.isNotEmpty()) {
            val fontMetrics = mNumberTextPaint.fontMetrics
            // A baseline at -ascent puts the top of the glyphs at the view's top edge.
            canvas?.drawText(_mNumberText, textX, -fontMetrics.ascent, mNumberTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var width = measuredWidth
        mNumberTextWidth = mNumberTextPaint.measureText(_mNumberText).toInt()
        // With an exact width the view is not widened, so onDraw may shrink the image instead.
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED) {
            width += mNumberTextWidth
            setMeasuredDimension(width, measuredHeight)
        }
    }

    companion object {
        private const val CHAR_ONE = '1'
    }
}
