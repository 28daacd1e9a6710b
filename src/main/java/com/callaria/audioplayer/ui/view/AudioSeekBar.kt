/*
 * Seek bar that draws "current/total" time text centred on its thumb and starts a drag only when
 * the touch lands on the thumb. onDraw formats progress and maxTime on every frame. The maxTime
 * setter triggers a redraw.
 */
package com.callaria.audioplayer.ui.view

import android.content.Context
import android.text.TextPaint
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.callaria.audioplayer.R
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.utils.DateTimeUtils
import kotlin.math.abs

class AudioSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Defaults to 10dp; replaced by the barTextSize attribute when one is given in XML.
     */
    private var barTextSize = 10.dp.toFloat()
    var maxTime: Int = 0
        set(value) {
            field = value
            maxTimeText = DateTimeUtils.ms2mmss(max)
            invalidate()
        }

    /**
     * Lazy, so the paint is first built in onDraw, after init has read barTextSize; building it
     * earlier would keep the default size.
     */
    private val paint by lazy {
        TextPaint().apply {
            textSize = barTextSize
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.color_2C2E40)
        }
    }

    private var maxTimeText = ""

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.AudioSeekBar)
            barTextSize = array.getDimension(R.styleable.AudioSeekBar_barTextSize, barTextSize)
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentTime = DateTimeUtils.ms2mmss(progress)
        val text = "$currentTime/${DateTimeUtils.ms2mmss(maxTime)}"
        val paintWidth = paint.measureText(text)
        // Ascent is negative and descent positive, so with ascent -9 and descent 2 this is 7, and
        // half of it (3.5) is added below the thumb's centre to centre the text vertically.
        val height = abs(paint.ascent() + paint.descent())

        // Thumb bounds are offset by paddingLeft - thumbOffset from view coordinates; that offset
        // is added back, then half the text width is taken off to centre the text.
        val x = paddingLeft - thumbOffset + thumb.bounds.exactCenterX() - paintWidth / 2
        val y = paddingTop + thumb.bounds.exactCenterY() + height / 2
        canvas.drawText(text, x, y, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The touch is shifted by the same offsets used in onDraw into thumb-bounds space.
        // Returning false on a DOWN outside the thumb means taps on the track don't move progress.
        return if (event.action == MotionEvent.ACTION_DOWN && !thumb.bounds.contains(
                event.x.toInt() - (paddingLeft - thumbOffset),
                event.y.toInt() - paddingTop
            )
        ) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }
}
