/*
 * Shows the countdown through an RnInteractiveContainerView instead of the native timer view. It
 * follows the native handler: get the binder, attach on action 1 and detach otherwise. Unlike that
 * handler, it passes only the duration and a load timestamp to the RN component, inside a nested
 * bundle, rather than binding the whole timer.
 */
package com.baijiahulian.live.ui.flow.module.countdown

import android.app.Activity
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.view.RnInteractiveContainerView
import com.baijiahulian.live.ui.flow.business.view.RnInteractiveType
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync

/**
 * android端处理倒计时
 * 通过rn渲染倒计时组件
 */
class CountDownOperateForRN {
    /**
     * Cached after the first lookup; it can only be set from a FragmentActivity.
     */
    private var interactiveViewBinder: InteractiveViewBinder? = null
    fun handleCountDown(activity: Activity, timer: LPResRoomTimerSync?) {
        if (interactiveViewBinder == null && activity is FragmentActivity){
            interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
        }
        // Without a FragmentActivity no binder exists, so the call returns silently, before the
        // null-timer log.
        val instance = interactiveViewBinder ?: return
        if (timer == null) {
            Tracker.d("timer is null").trackToBizTable()
            return
        }
        // Both handlers treat action 1 as open and anything else as close, so they must agree on
        // that value.
        if (timer.action == COUNT_DOWN_OPEN) {
            val view = RnInteractiveContainerView(activity)
            if (activity is FragmentActivity) {
                // Width is fixed at 100dp here, where the native view wraps its content; height
                // and margins match the native layout.
                val params = ConstraintLayout.LayoutParams(
                        100.dp,
                        32.dp
                )
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.topMargin = 40.dp
                params.leftMargin = 48.dp
                instance.attach(view, InteractiveType.COUNT_DOWN, params)

                val extraBundle = Bundle().apply {
                    // duration is widened to Long, and startLoadTime records the moment of
                    // loading, like setStartLoadTime on the native path.
                    putLong("duration", timer.duration.toLong())
                    putLong("startLoadTime", System.currentTimeMillis())
                }
                val instanceBundle = Bundle().apply {
                    // Both values sit one level down under extraProps, not at the top of the
                    // instance bundle.
                    putBundle("extraProps", extraBundle)
                }
                // The view is loaded after it is attached, so the RN content renders inside a view
                // already in the layout.
                view.loadRnView(activity,RnInteractiveType.COUNT_DOWN, instanceBundle)
                // As on the native path, a sync that carries a pause state only updates the view.
                // The toast and the open report fire only when isPause is null.
                if (timer.isPause == null) {
                    activity.toastCenter("老师开启了倒计时")
                    Tracker4Flow.reportCountDownOpen()
                }
            }
        } else {
            // Any action other than 1 detaches the slot, whether or not a view was attached
            // before.
            instance.detach(InteractiveType.COUNT_DOWN)
            activity.toastCenter("倒计时结束")
        }
    }

    companion object {
        /**
         * Must match CountDownOperate's open value, because both handlers receive the same timer
         * messages.
         */
        private const val COUNT_DOWN_OPEN = 1
    }
}
