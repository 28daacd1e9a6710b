/*
 * Throttles clicks per view by keeping the last accepted click time in the view's tag and
 * replacing it only when more than delay milliseconds have passed. With delay 500 and a stored
 * 1000, a click at 1400 is ignored and one at 1600 is recorded.
 */
package com.valdenix.course.aisearch.tutor

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

class TutorModelFragmentSafeClickListener1(
    private val delay: Long,
) : View.OnClickListener {  // 单次点击的时间间隔，防手抖

    override fun onClick(v: View) {
        val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastTime > delay) {
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
