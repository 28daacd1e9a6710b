/*
 * RecyclerView whose own onTouchEvent always returns false, so touches reaching it are not
 * consumed there and go back to its parent.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
