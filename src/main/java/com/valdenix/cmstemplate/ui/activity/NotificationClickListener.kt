/*
 * Debounced tap handler that toggles notifications through the activity's view model; a tap within
 * intervalMillis of the last accepted one is ignored.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.ktx.R

/**
 * 处理通知按钮点击事件
 */
class NotificationClickListener(
    private val intervalMillis: Long,
    private val activity: VideoMaterialDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
        // With intervalMillis 500, a tap 400 ms after the last accepted tap is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            activity.viewModel.toggleNotification()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
