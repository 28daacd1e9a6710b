/*
 * Reacts to class-start countdown ticks. While the countdown runs in a parent room, it shows the
 * fragment's countdown view, attaches it once and restarts it with the remaining time. Otherwise
 * it hides and detaches the view, stops the view model's countdown, reports the end to the hubble
 * manager and refreshes the waiting video view.
 */
package com.baijiahulian.live.ui.flow.business

import android.view.View
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.zenberix.livecore.manager.GTLPHubbleManager

class ClassStartTimeCountDownListener(
    private val liveRoomViewModel: LiveRoomViewModel,
    private val fragment: FlowFragment
) : LiveRoomViewModel.OnClassStartTimeCountDownListener {

    override fun onClassStartTimeCountDown(time: Long, isOver: Boolean) {
        // The else branch also runs when the countdown is not over but the room is not a parent
        // room, or when liveRoom is null.
        if (!isOver && liveRoomViewModel.liveRoom?.isParentRoom == true) {
            fragment.timeCountView?.visibility = View.VISIBLE
            // The view is attached only while it has no parent, so later ticks just restart it and
            // do not attach it again.
            if (fragment.timeCountView?.parent == null) {
                fragment.interactiveViewBinder.attach(fragment.timeCountView!!, InteractiveType.TEAM_COUNT_DOWN)
            }
            fragment.timeCountView?.start(time)
        } else {
            fragment.timeCountView?.visibility = View.GONE
            fragment.interactiveViewBinder.detach(InteractiveType.TEAM_COUNT_DOWN)
            liveRoomViewModel.stopTimeCountDown()
            (liveRoomViewModel.liveRoom?.hubbleManager as? GTLPHubbleManager)
                ?.liveRoomTimeCountDownReport("6731182660282368") // 上课倒计时走完
            fragment.teamRoomStateView?.updateWaitingVideoViewWhenCountDownEnd()
        }
    }
}
