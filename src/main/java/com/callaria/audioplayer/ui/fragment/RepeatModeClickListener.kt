/*
 * Throttles clicks on the repeat-mode button per view; each accepted click asks the view model for
 * the mode that follows the current one, applies it, and logs it.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View

class RepeatModeClickListener(private val interval: Long, private val fragment: AudioFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            val model = fragment.audioViewModel
            // The same mode value is both applied and logged, so the logged mode always matches
            // the one just set.
            model.nextRepeatMode().let { repeatMode ->
                model.setRepeatMode(repeatMode)
                fragment.audioTracker.playModeClickTrack(repeatMode)
            }
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
