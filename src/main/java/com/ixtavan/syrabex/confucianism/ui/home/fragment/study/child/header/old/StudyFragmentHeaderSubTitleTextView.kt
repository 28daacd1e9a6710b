/*
 * A white subtitle label positioned by its top margin: status bar height plus a fixed base plus a
 * scaled extra. The label therefore rises as the header collapses, while its text size stays
 * constant.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.old

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.getStatusBarHeight
import com.ixtavan.syrabex.confucianism.R

class StudyFragmentHeaderSubTitleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val statusBarH = getStatusBarHeight(context)
    private var scaleValue: Float = 1F
    /**
     * The same params object is changed and then assigned again on every refresh.
     */
    private var mFrameLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    init {
        layoutParams = mFrameLayoutParams
        setTextColor(resources.getColor(R.color.white))
        refreshLocation()
        refreshTextSize()
    }

    fun refreshScale(scaleValue: Float) {
        this.scaleValue = scaleValue
        refreshLocation()
        refreshTextSize()
    }

    private fun refreshLocation() {
        // For example, at scale 0.5 the top margin is statusBarH + dp_55 + half of dp_28,
        // truncated to an int. The left margin never changes.
        mFrameLayoutParams.setMargins(resources.getDimension(R.dimen.dp_15_5).toInt(), statusBarH + resources.getDimension(R.dimen.dp_55).toInt() + (resources.getDimension(com.ixtavan.common_library.R.dimen.dp_28) * scaleValue).toInt(), 0, 0)
        // Assigning layoutParams again requests a layout; changing the margins alone would not
        // trigger one.
        layoutParams = mFrameLayoutParams
    }

    private fun refreshTextSize() {
        // scaleValue is not used here, so the subtitle size is the same at every scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_285))
    }
}
