/*
 * A second clipped header image. Its bottom edge is straight in the middle and joined to the side
 * edges by curved corners, and the depth scales with the header. The side edges reach defaultH +
 * offsetH*scale and the middle edge lies at defaultH + offsetL*scale. Each corner is a quadratic
 * curve that spans corner pixels horizontally. At scale 0 both depths equal defaultH and the whole
 * bottom edge is flat.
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

class StudyFragmentHeaderBackgroundWithoutPrepare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val TAG = "StudyFragmentHeaderBackground"
    private val path: Path = Path()
    private var scale: Float = 1F
    /**
     * The status bar height is already included here, whereas StudyFragmentHeaderBackground adds
     * it in onDraw.
     */
    private val defaultH = resources.getDimension(R.dimen.dp_55).toInt() + getStatusBarHeight(context)
    private val offsetH = resources.getDimension(R.dimen.dp_65).toInt()
    private val offsetL = resources.getDimension(R.dimen.dp_37).toInt()
    private val corner = resources.getDimension(R.dimen.dp_18).toInt()

    init {
        val mLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mLayoutParams.gravity = Gravity.TOP
        layoutParams = mLayoutParams
        scaleType = ImageView.ScaleType.FIT_XY
    }

    fun refreshScale(scale: Float) {
        this.scale = scale
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val start = left.toFloat()
        // This local hides View.top for the rest of onDraw.
        val top = top.toFloat()
        val end = right.toFloat()
        path.reset()
        path.moveTo(start, top)
        path.lineTo(end, top)
        path.lineTo(end, top + defaultH + offsetH * scale)
        // The control point sits on the side edge at the middle-edge depth, so the curve leaves
        // the side vertically and meets the flat edge horizontally.
        path.quadTo(end, top + defaultH + offsetL * scale, end - corner, top + defaultH + offsetL * scale)

        // The two corners need a width of at least 2*corner; on narrower views they cross each
        // other.
        path.lineTo(start + corner, top + defaultH + offsetL * scale)
        path.quadTo(start, top + defaultH + offsetL * scale, start, top + defaultH + offsetH * scale)
        path.close()
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
