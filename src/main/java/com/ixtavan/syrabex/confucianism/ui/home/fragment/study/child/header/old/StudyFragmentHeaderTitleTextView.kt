/*
 * A bold white title that moves up and gets smaller as the header collapses. refreshScale
 * recomputes both the top margin and the text size as a base value plus an extra multiplied by
 * scaleValue. Each call reassigns the layout params, so the title is laid out again on every
 * scroll event.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.old

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.getStatusBarHeight
import com.ixtavan.syrabex.confucianism.R

class StudyFragmentHeaderTitleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val statusBarH = getStatusBarHeight(context)
    private var scaleValue: Float = 1F
    private var mFrameLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    init {
        layoutParams = mFrameLayoutParams
        foregroundGravity = Gravity.TOP or Gravity.END
        setTextColor(resources.getColor(R.color.white))
        setTypeface(Typeface.DEFAULT_BOLD)
        refreshLocation()
        refreshTextSize()
    }

    fun refreshScale(scaleValue: Float) {
        this.scaleValue = scaleValue
        refreshLocation()
        refreshTextSize()
    }

    private fun refreshLocation() {
        // At scale 1 the top margin is statusBarH + dp_202 + dp_41, and at scale 0 the dp_41 term
        // drops out. The scaled part is truncated to an int.
        mFrameLayoutParams.setMargins(resources.getDimension(R.dimen.dp_15_5).toInt(), statusBarH + resources.getDimension(R.dimen.dp_202).toInt() + (resources.getDimension(R.dimen.dp_41) * scaleValue).toInt(), 0, 0)
        layoutParams = mFrameLayoutParams
    }

    private fun refreshTextSize() {
        // The size runs linearly from sp_285 at scale 0 to sp_285 + sp_70 at scale 1; at scale 0.5
        // it is sp_285 plus half of sp_70, in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_285) + resources.getDimension(R.dimen.sp_70) * scaleValue)
    }
}
