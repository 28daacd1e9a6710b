/*
 * Uses the same per-view tag throttling; a first click finds no tag, so it is compared against 0
 * and is normally accepted.
 */
package com.valdenix.course.aisearch.tutor

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

class TutorModelFragmentSafeClickListener2(
    private val delay: Long,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastTime > delay) {
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
