/*
 * Popup that offers the three DotSelectType choices; tapping one reports it to the listener and
 * closes the popup. The listener is read at tap time, so setOnDotSelectListener may be called
 * after construction. A tap with no listener set only dismisses.
 */
package com.valravia.android.zenberix.common.discuss.dot

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class DotSelectPopup(val mContext: Context) : PopupWindow() {

    private var dotSelectListener: ((DotSelectType) -> Unit)? = null

    fun setOnDotSelectListener(dotSelectListener: (DotSelectType) -> Unit) {
        this.dotSelectListener = dotSelectListener
    }

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_dot_select, null)
        view.findViewById<View>(R.id.keynote_tv).safeClickListener {
            dotSelectListener?.invoke(DotSelectType.KEYNOTE)
            dismiss()
        }
        view.findViewById<View>(R.id.query_tv).safeClickListener {
            dotSelectListener?.invoke(DotSelectType.QUERY)
            dismiss()
        }
        view.findViewById<View>(R.id.custom_tv).safeClickListener {
            dotSelectListener?.invoke(DotSelectType.CUSTOM)
            dismiss()
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(view)
        isOutsideTouchable = true
    }

    fun showDotSelectPopup(view: View) {
        // Offsets count from the window's bottom-start corner. x is the anchor's left plus half
        // its width minus 56dp, and y is the anchor's height plus 44dp up from the bottom edge.
        this.showAtLocation(view, Gravity.START or Gravity.BOTTOM, view.left + view.width / 2 - getDp(56), view.height + getDp(44))
    }
}
