/*
 * Text-view button whose enabled state picks both its background drawable and its text color from
 * an available or an unavailable pair of resources.
 */
package com.ixtavan.commonview.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.widget.commonview.R

class BigCommonBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            background =  drawable(R.drawable.bg_common_big_btn)
            setTextColor(color(R.color.common_btn_available_text_color))
        } else {
            background = drawable(R.drawable.bg_common_big_btn_unavailable)
            setTextColor(color(R.color.common_btn_unavailable_text_color))
        }
        // Styling runs before the base call, so it is applied even when the state does not change.
        super.setEnabled(enabled)
    }
}
