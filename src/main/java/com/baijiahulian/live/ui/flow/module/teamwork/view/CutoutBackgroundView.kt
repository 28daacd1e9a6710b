/*
 * Draws a filled rounded rectangle with holes cut out of it, then outlines that rectangle with a
 * 2dp stroke. Each hole comes from a clip option and is either a circle or a rounded rectangle.
 * Callers set the background rectangle and the clip options, then call reload to redraw. Nothing
 * is drawn until a background rectangle has been set. One Path object is rebuilt from scratch on
 * every draw.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipType

class CutoutBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stays null until setBgRectF is called, and onDraw draws nothing while it is null.
     */
    private var bgRectF: RectF? = null
    private val path = Path()

    private var clipOptions = mutableListOf<LiveClipOption>()

    private val paint = run {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.view_teamwork_room_bg)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint
    }

    private val strokePaint = run {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.view_teamwork_room_stroke_bg)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = getDp(2f)
        paint
    }

    override fun onDraw(canvas: Canvas?) {
        // The path field is reused between draws, so without this reset the shapes from earlier
        // frames would pile up.
        path.reset()
        bgRectF?.let {
            // The background is added counter-clockwise, giving a winding of -1; a clockwise hole
            // inside it adds +1, so its area sums to 0 and is left unfilled.
            path.addRoundRect(it, getDp(12f), getDp(12f), Path.Direction.CCW)
            clipOptions.forEach { option ->
                if (option == null) {
                    return@forEach
                }
                //与背景方向相反的路径在 WINDING 规则下形成镂空
                path.fillType = Path.FillType.WINDING
                when (option.clipType) {
                    // Any clip type other than Circle is drawn as a rounded rectangle from rectF
                    // and radiusF.
                    LiveClipType.Circle -> path.addCircle(option.circleX, option.circleY, option.circleRadiusF, Path.Direction.CW)
                    else -> path.addRoundRect(option.rectF, option.radiusF, option.radiusF,Path.Direction.CW)
                }
            }
            canvas?.drawPath(path, paint)
            // The stroke goes on top of the fill and traces only the outer rounded edge, not the
            // holes.
            canvas?.drawRoundRect(it, getDp(12f), getDp(12f), strokePaint)
        }
    }

    /**
     * Setting the rectangle does not redraw the view; call reload afterwards.
     */
    fun setBgRectF(rectF: RectF) {
        this.bgRectF = rectF
    }

    /**
     * Copies the entries into this view's own list, replacing the old ones; reload is still needed
     * to redraw.
     */
    fun setClipOptions(options: List<LiveClipOption>) {
        clipOptions.clear()
        clipOptions.addAll(options)
    }

    fun reload() {
        invalidate()
    }

}
