/*
 * A pink banner view that inflates its own layout, shows notification texts one row each, and
 * hides itself when its close button is tapped. The owner fills the rows with setNotifys and may
 * register a callback with setOnCloseListener. Closing sets the view to GONE before invoking the
 * callback, so the callback sees the banner already hidden.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupNotifyDto

class NotifyBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Stays null until setOnCloseListener is called; in that case a close tap only hides the
     * banner.
     */
    private var onCloseListener: (() -> Unit)? = null

    private var mNotifysContainer: LinearLayout

    init {
        // Inflates with this view as the parent, so the layout's children are attached here and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_notify_banner, this)
        setBackgroundResource(com.ixtavan.common_library.R.color.theme_color_pink)
        mNotifysContainer = findViewById(R.id.notifysContainer)
        findViewById<View>(R.id.closeBtn).setOnClickListenerWithoutEffect {
            visibility = View.GONE
            onCloseListener?.invoke()
        }
    }


    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    /**
     * Replaces the rows rather than adding to them: existing rows are cleared first, so passing an
     * empty list leaves the container empty.
     */
    fun setNotifys(notifys: List<StudyGroupNotifyDto>) {
        mNotifysContainer.removeAllViews()
        notifys.forEachIndexed { index, dto ->
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.layout_notify_banner_item, null)
            view.findViewById<TextView>(R.id.notifyText).text = dto.notifyText
            // For three notifys, items 0 and 1 get the dimension value as their bottom margin and
            // item 2 gets 0.
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // no gap below the last item
            params.bottomMargin =
                if (index == notifys.size - 1) 0 else dimenPx(2131165715)
            mNotifysContainer.addView(view, params)
        }
    }

}
