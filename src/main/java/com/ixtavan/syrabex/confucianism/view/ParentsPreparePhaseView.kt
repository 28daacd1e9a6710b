/*
 * A PhaseView variant with black name text and a light orange background, applied once in init.
 * setStatus stores the status, shows a check mark only for status 0 and otherwise clears it.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.R

class ParentsPreparePhaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    PhaseView(context, attrs) {

    init {
        mNameView?.setTextColor(resources.getColor(R.color.theme_color_text_black_0B))
        setBackgroundResource(com.ixtavan.syrabex.confucianism.R.drawable.bg_corner_16_light_orange)
    }

    override fun setStatus(@PhaseStatus status: Int, iconResId: Int) {
        mStatus = status
        // status 0: phase finished
        if (mStatus == 0) {
            mCheckView?.setImageResource(com.ixtavan.syrabex.confucianism.R.mipmap.icon_check)
        } else {
            // Resource id 0 clears the image, so a reused view loses an earlier check mark.
            mCheckView?.setImageResource(0)
        }
        // An icon id of 0 keeps whatever icon is already shown.
        if (iconResId != 0) {
            mIconView?.setImageResource(iconResId)
        }
    }
}
