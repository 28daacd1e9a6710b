/*
 * Shows the course-over dialog once the timer service's clock passes a stored expiry time.
 * initData supplies the context and the expiry. Each heartbeat event then compares the two, but
 * only between onResume and onPause, while the object is registered on the default EventBus.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context

import com.ixtavan.common_library.card.IViewLifecycle
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程结束检查：当前时间超过结束时间后弹出课程时间结束弹窗
 */
class LiveCourseCheckEndManagerV3 : IViewLifecycle {
    private val TAG = "LiveCourseCheckEndManager"
    /**
     * Stays at Long.MAX_VALUE until initData runs, so no current time can exceed it and nothing is
     * shown.
     */
    private var mExpireTime = Long.MAX_VALUE
    /**
     * Set once the dialog is shown and never cleared, so the dialog appears at most once per
     * instance.
     */
    private var mShown = false
    private val mTimer: ITimerCheckAndSyncManager
    private var mContext: Context? = null

    init {
        mTimer = ServiceManager.getInstance()
            .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    }

    fun initData(context: Context, expireTime: Long) {
        this.mContext = context
        this.mExpireTime = expireTime
    }

    /**
     * MAIN mode: heartbeats are delivered here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveCourseLooperHeartbeatEvent) {
        if (mTimer.getCurrentTime() > mExpireTime && !mShown) {
            mContext?.let {
                // The context must be a FragmentActivity or this cast throws. For example, expiry
                // 1000 and time 1001 shows the dialog, and mShown then blocks later heartbeats.
                LiveCourseDialogHelper.showCourseTimeOverDialog(it as androidx.fragment.app.FragmentActivity)
                mShown = true
            }
        }
    }

    override fun onResume() {
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {}
}
