/*
 * Opens the fragment's speed dialog on click, but ignores any click that arrives within the
 * interval after the last accepted click on the same view.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View

class SpeedDialogClickListener(private val interval: Long, private val fragment: AudioFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            fragment.showSpeedDialog()
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
