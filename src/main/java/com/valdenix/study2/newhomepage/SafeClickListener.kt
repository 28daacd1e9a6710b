/*
 * Forwards clicks to the fragment's search-type handler but ignores any click within interval
 * milliseconds of the last accepted one.
 */
package com.valdenix.study2.newhomepage

import android.os.SystemClock
import android.view.View

import com.callaria.superclass.ktx.R

internal class SafeClickListener(
    private val interval: Long,
    private val fragment: StudyCenterFragment3,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The last accepted time lives in a view tag and defaults to 0, so the first click passes.
        val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > interval) {
            fragment.onSearchTypeClick()
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
