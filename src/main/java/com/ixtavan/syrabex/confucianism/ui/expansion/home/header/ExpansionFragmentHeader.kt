/*
 * Header view for the expansion screen that inflates a pad or phone layout depending on
 * RouterPath.IS_PAD. Top padding pushes its content below the status bar, and its own height is
 * fixed to the status bar height plus a device-specific offset. refresh swaps the VIP icon
 * according to the user's purchase state. It is not called from init, so the icon shows the
 * layout's default until a caller runs it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.home.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.getStatusBarHeight
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.user.UserConstants

class ExpansionFragmentHeader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val mTitle: AppCompatTextView
    private val mIconVip: AppCompatImageView

    private var mPageInfo: CoursePageInfo? = null

    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_fragment_propagation_header_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_fragment_propagation_header, this)
        }
        // The top padding equals the status bar height, which the height set below also includes,
        // leaving dp_22 (pad) or dp_54 (phone) for the content itself.
        setPadding(
            0,
            getStatusBarHeight(context),
            0,
            0
        )
        mTitle = findViewById(R.id.title)
        mIconVip = findViewById(R.id.icon_vip)
        if (RouterPath.IS_PAD == 1) {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(context) + dimenPx(com.ixtavan.common_library.R.dimen.dp_22)
            )
        } else {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(context) + dimenPx(R.dimen.dp_54)
            )
        }

    }

    /**
     * Reads UserConstants.isBuy() on each call, so callers must call it again after the purchase
     * state changes.
     */
    public fun refresh() {
        if (UserConstants.isBuy()) {
            mIconVip.setImageResource(R.mipmap.icon_fragment_expansion_header_vip)
        } else {
            mIconVip.setImageResource(R.mipmap.icon_fragment_expansion_header_un_vip)
        }
    }
}
