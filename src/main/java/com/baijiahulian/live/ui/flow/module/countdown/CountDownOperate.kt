/*
 * Handles room timer sync messages by adding or removing a native countdown view in the COUNT_DOWN
 * slot of an InteractiveViewBinder taken from the activity's ViewModel store. When the RN switch
 * check on LiveActionHolder's dispatcher returns true, the message goes to CountDownOperateForRN
 * instead. Action 1 adds a view pinned to the parent's top-start and binds the timer to it; any
 * other action detaches the slot and shows an end toast.
 */
package com.baijiahulian.live.ui.flow.module.countdown

import android.app.Activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.module.countdown.view.LiveCountDownTimerView
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync

class CountDownOperate {

    /**
     * Fetched on the first call with a FragmentActivity and reused after that; with a plain
     * Activity it stays null, so the safe calls below skip attach and detach while the toasts
     * still show.
     */
    private var interactiveViewBinder: InteractiveViewBinder? = null
    /**
     * Created only the first time the RN path is taken, and it gets its own binder.
     */
    private val countDownOperateForRn by lazy { CountDownOperateForRN() }

    fun handleCountDown(activity: Activity?, timer: LPResRoomTimerSync?) {
        if (activity == null) return

        if (interactiveViewBinder == null && activity is FragmentActivity) {
            interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
        }

        // Checked before the null-timer check, so on this path a null timer is handed to the RN
        // handler.
        if (LiveActionHolder.liveActionDispatcher?.checkLiveUseRnSwitchOpen() == true) {
            Tracker.d("rn开关打开，使用RN倒计时组件").trackToBizTable()
            countDownOperateForRn.handleCountDown(activity, timer)
            return
        }

        if (timer != null) {
            Tracker.d("收到计时信令，开-关状态：${timer.action};时长：${timer.duration};计时类型:${timer.timerType}").trackToBizTable()
        } else {
            Tracker.d("timer is null").trackToBizTable()
            return
        }

        if (timer.action == COUNT_DOWN_OPEN) {
            // A new view is built for every open message, including later syncs that carry a pause
            // state.
            val view = LiveCountDownTimerView(activity)
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                32.dp
            )
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = 40.dp
            params.leftMargin = 48.dp
            // 记录开始显示的时间
            view.setStartLoadTime(System.currentTimeMillis())
            // Attached before bindData, so the timer is bound to a view that is already in the
            // interactive area.
            this.interactiveViewBinder?.attach(view, InteractiveType.COUNT_DOWN, params)
            view.bindData(timer)
            // Only a sync without a pause state counts as the teacher starting the timer; syncs
            // that carry isPause just refresh the view, with no toast and no open report.
            if (timer.isPause == null) {
                activity.toastCenter("老师开启了计时")
                Tracker4Flow.reportCountDownOpen()
            }

        } else {
            // Any action other than 1 ends the countdown, so an unknown action also removes the
            // view.
            interactiveViewBinder?.detach(InteractiveType.COUNT_DOWN)
            activity.toastCenter("计时结束")
        }
    }

    companion object {
        private const val COUNT_DOWN_OPEN = 1
        const val COUNTDOWN = 1//倒计时
        const val POSITIVE_TIMING = 2 //正计时
    }

}
