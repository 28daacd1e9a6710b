/*
 * Text view for a live course card whose look is picked from an integer live status. Statuses 0
 * and 1 show a booking label in white text, 2 and 3 hide the view, and 4 to 6 show an ended label.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.growingio.android.sdk.autoburry.VdsAgent

class LiveCourseCardViewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * A status outside 0 to 6 matches no branch, so the view keeps whatever text, style and
     * visibility an earlier call left.
     */
    fun bindData(liveStatus: Int, liveTime: Long) {
        when (liveStatus) {
            0, 1 -> {
                visibility = View.VISIBLE
                // Every visibility change is reported to VdsAgent right after it is set. Keep the
                // two calls paired when adding branches.
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                text = "立即预约"
                setTextColor(color(R.color.white))
                background = drawable(R.drawable.bg_corner_14_yellow)
                // Padding is set after the background because assigning a new background drawable
                // can replace the view's padding with the drawable's own.
                setPadding(dimenPx(R.dimen.dp_8), dimenPx(R.dimen.dp_3), dimenPx(R.dimen.dp_8), dimenPx(R.dimen.dp_3))
            }
            2, 3 -> {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
            4, 5, 6 -> {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                text = "已结束"
                setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
                background = drawable(com.ixtavan.common_library.R.drawable.bg_corner_14_br)
                setPadding(dimenPx(R.dimen.dp_8), dimenPx(R.dimen.dp_3), dimenPx(R.dimen.dp_8), dimenPx(R.dimen.dp_3))
            }
        }
    }
}
