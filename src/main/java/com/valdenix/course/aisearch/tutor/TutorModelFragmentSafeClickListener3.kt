/*
 * Accepts a click only if more than delay milliseconds have passed since the last accepted one. It
 * then marks the fragment as paused by the user, opens a fixed page through Router and records the
 * click time in the view tag.
 */
package com.valdenix.course.aisearch.tutor

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class TutorModelFragmentSafeClickListener3(
    private val delay: Long,
    private val fragment: TutorModelFragment
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastTime > delay) {
            // 用户主动跳转到新页面，标记为用户暂停页面
            fragment.pausePageByUser = true
            val projectNumber = 15462982832030460L
            Router.navigation(
                fragment.context,
                "https://m.app.example/activity/master-piece?projectNumber=$projectNumber&bUserId=12682048003376246"
            )
            // The stored time is read again after navigation instead of reusing currentTime.
            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
