/*
 * FrameLayout, open for subclassing, that clips the canvas to a rounded rectangle before its own
 * drawing whenever the corner size is positive. The size comes in pixels from the corner XML
 * attribute or from setCorner. onDraw rebuilds the reused path from the current width and height
 * each pass.
 */
package com.ixtavan.commonview.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixtavan.widget.commonview.R

open class CornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val path: Path = Path()
    private var corner: Int

    init {
        // 清除此标记，确保onDraw()会被调用
        setWillNotDraw(false)
        // Zero disables clipping and is kept when no corner attribute is given.
        corner = 0
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs,R.styleable.CornerFrameLayout, 0,0)
            corner = array.getDimensionPixelSize(R.styleable.CornerFrameLayout_corner,0)
        }
        // The runnable runs later on the UI thread and passes the field's value at that moment
        // back through setCorner.
        post { setCorner(corner) }
    }


    fun setCorner(corner : Int) {
        this.corner = corner
    }

    override fun onDraw(canvas: Canvas) {
        if (corner > 0) {
            val w = width.toFloat()
            val h = height.toFloat()
            val c = corner.toFloat()

            /*
             *   将路径重置为空
             */
            path.reset()
            /*
             *  从左边(0,c)开始，先画左上角的圆角
             */
            path.moveTo(0f, 0f + c)
            // For a corner of c = 16 the top-left curve runs from (0,16) to (16,0).
            path.quadTo(0f, 0f, 0f + c, 0f)

            /*
             * 依次画出上边、右上角、右边、右下角、下边和左下角
             */
            path.lineTo(w - c, 0f)
            path.quadTo(w, 0f, w, 0f + c)
            path.lineTo(w, h - c)
            path.quadTo(w, h, w - c, h)
            path.lineTo(0f + c, h)
            path.quadTo(0f, h, 0f, h - c)
            path.close()

            /*
             * 用圆角路径裁剪画布
             */
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
