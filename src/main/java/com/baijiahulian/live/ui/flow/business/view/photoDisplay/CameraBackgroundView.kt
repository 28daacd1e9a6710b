/*
 * Paints a translucent mask over the whole layout and leaves a rounded-corner hole where the
 * inflated cameraBgView sits, so content behind it shows only inside that box. Outside code can
 * move the box with upGuidelineEnd and read its bounds with getBoxRectF to line other overlays up
 * with the hole.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.databinding.LayoutCameraBackgroundBinding
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.extensions.getDP

class CameraBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutCameraBackgroundBinding.inflate(LayoutInflater.from(context), this)
    private val path = Path()
    private val paint = Paint()

    init {
        paint.color = ContextCompat.getColor(context, R.color.flow_black_50)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Giving the ViewGroup a background lets the framework call onDraw for it.
        setBackgroundResource(R.color.transparent)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        path.reset()
        // The full rectangle runs counter-clockwise and the rounded box clockwise, so under the
        // winding fill rule they cancel inside the box, which stays unpainted.
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CCW)
        path.fillType = Path.FillType.WINDING
        path.addRoundRect(getBoxRectF(), getDP(10f), getDP(10f), Path.Direction.CW)
        canvas?.drawPath(path, paint)
    }

    fun getBoxRectF(): RectF {
        return with(binding.cameraBgView) {
            RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }
    }

    fun upGuidelineEnd(endSize: Int) {
        binding.cameraBgLine.setGuidelineEnd(endSize)
    }
}
