/*
 * A single row of a wheel: centered 12 sp text in the flow_white_80 color, cut to one line with an
 * ellipsis at the end.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix_basesdk.extensions.getDP

class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.flow_white_80))
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // Full width and 32 dp tall, so each entry takes a fixed-height slot in the wheel.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 32.getDP())
        setLayoutParams(layoutParams)
    }
}
