/*
 * An image view clipped to a header shape whose bottom edge sags in a curve, with the sag
 * shrinking as the scale falls. onDraw rebuilds the path on every draw from the status bar height,
 * a fixed base height and two offsets multiplied by scale. refreshScale stores the scale and
 * invalidates, which triggers a redraw.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.old

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.getStatusBarHeight

class StudyFragmentHeaderBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val TAG = "StudyFragmentHeaderBackground"
    private val path: Path = Path()
    private var scale: Float = 1F
    private val statusBarH = getStatusBarHeight(context)
    private val defaultH = resources.getDimension(R.dimen.dp_55).toInt()
    private val offsetH = resources.getDimension(R.dimen.dp_85).toInt()
    private val offsetL = resources.getDimension(R.dimen.dp_50).toInt()

    init {
        val mLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mLayoutParams.gravity = Gravity.TOP
        // The view fills its parent, so only the clip path limits what is visible.
        layoutParams = mLayoutParams
        scaleType = ImageView.ScaleType.FIT_XY
    }

    fun refreshScale(scale: Float) {
        this.scale = scale
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.moveTo(left.toFloat(), top.toFloat())
        path.lineTo(left + width.toFloat(), top.toFloat())
        // Both sides end at base + offsetL*scale and the curve's control point sits at base +
        // offsetH*scale. The midpoint of the curve is therefore at base +
        // (offsetL+offsetH)/2*scale. At scale 0 all three points meet at the base and the edge
        // becomes straight.
        path.lineTo(left + width.toFloat(), top + statusBarH + defaultH + offsetL * scale)
        path.quadTo(left + width / 2.toFloat(), top + statusBarH + defaultH + offsetH * scale, left.toFloat(), top + statusBarH + defaultH + offsetL * scale)
        path.close()
        // The clip is applied before super.onDraw, so the image is painted only inside the path.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
