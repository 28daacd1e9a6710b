/*
 * Debounces taps on the collect control, records each accepted tap for statistics, then toggles
 * the collect state for a signed-in user or sends everyone else to login.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.SystemClock
import android.view.View
import com.valdenix.cmstemplate.statistic.trackCollectionClick
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R

/**
 * 处理收藏按钮点击事件
 */
class CollectClickListener(
    private val intervalMillis: Long,
    private val activity: VideoMaterialDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            trackCollectionClick(activity.commonStatistic)
            if (SignInUser.getInstance().isSignIn) {
                activity.viewModel.toggleCollect()
            } else {
                activity.navigateToLogin()
            }
            // Only accepted taps refresh the stored time, so ignored taps don't extend the wait.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
