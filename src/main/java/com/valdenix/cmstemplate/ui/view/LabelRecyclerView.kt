/*
 * A horizontal RecyclerView that decides, on the first move of each touch gesture, whether its
 * parent may take over the gesture. The decision depends on swipe direction and on whether the
 * list already shows its first or last item completely. The ACTION_DOWN step resets the state that
 * ACTION_MOVE relies on.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LabelRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set on the first ACTION_MOVE of a gesture and cleared on ACTION_DOWN.
     */
    var disallowFlag = false
    /**
     * X position where the gesture started, used to tell the swipe direction.
     */
    var downX = 0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                disallowFlag = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Decide only once per gesture whether the parent may intercept
                if (disallowFlag) return super.dispatchTouchEvent(ev)
                // The flag is set even when the layout manager is not linear or there is no
                // adapter, so no request is made for the rest of that gesture.
                disallowFlag = true
                val layoutManager = layoutManager
                val adapter = adapter
                if (layoutManager is LinearLayoutManager && adapter != null) {
                    // A finger moving right keeps the gesture unless item 0 is fully shown. For
                    // example, if the first fully visible position is 3, disallow is true. A zero
                    // delta counts as a leftward swipe.
                    val disallow = if (ev.x - downX > 0) {
                        layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                    } else {
                        layoutManager.findLastCompletelyVisibleItemPosition() != adapter.itemCount - 1
                    }
                    parent.requestDisallowInterceptTouchEvent(disallow)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
