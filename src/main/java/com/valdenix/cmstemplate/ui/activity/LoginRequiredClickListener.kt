/*
 * Debounced tap handler that sends the user to login, ignoring taps that come within
 * intervalMillis of the last accepted one.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

/**
 * 处理需要登录的点击事件
 */
class LoginRequiredClickListener(
    private val intervalMillis: Long,
    private val activity: VideoMaterialDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            activity.navigateToLogin()
            // The time is stored after navigation, and only for taps that passed.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
