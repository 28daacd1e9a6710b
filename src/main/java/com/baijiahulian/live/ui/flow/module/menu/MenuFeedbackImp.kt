/*
 * Opens a live-room feedback dialog. It gets the activity's LiveRoomViewModel and removes any
 * dialog already shown under the dialog's tag. It then builds a new FlowFeedbackDialogFragment and
 * attaches it to a lazily created FeedbackHandler with a wrapper. It registers a submit listener
 * that asks the room's player for a stream log report, then shows the dialog and records a click
 * report. The passed context must be a FragmentActivity.
 */
package com.baijiahulian.live.ui.flow.module.menu

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.utils.transformToFeedback
import com.valravia.android.zenberix.common.menu.MenuFeedBackListener
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix.common.menu.more.feedback.IFeedbackSubmitAction

class MenuFeedbackImp : MenuFeedBackListener {
    /**
     * One handler lives as long as this object and is reused by every showFeedback call. Each call
     * attaches a new dialog to it and sets its submit listener again.
     */
    private val feedbackHandler: FeedbackHandler by lazy { FeedbackHandler() }

    override fun showFeedback(context: Context) {
        val model = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)

        // Removing the old dialog under the same tag first keeps repeated calls from stacking two
        // feedback dialogs.
        context.removeFragment(FlowFeedbackDialogFragment.TAG)

        val feedbackDialogFragment = FlowFeedbackDialogFragment()
        val customWrapper = FeedbackCustomWrapper()
        // 有课堂桥接时使用其转换出的反馈信息，否则使用默认包装
        val feedbackWrapper = model.mClassRoomBridge?.run {
            transformToFeedback(this)
        } ?: customWrapper
        feedbackHandler.attachFeedbackDialog(feedbackDialogFragment, feedbackWrapper)

        feedbackHandler.also {
            it.setFeedbackSubmitListener(object :IFeedbackSubmitAction{
                override fun submitFeedback() {
                    // The listener captures this call's model, so the report goes to the room held
                    // when the dialog was opened.
                    model?.liveRoom?.player?.xstreamLogReoport()
                }
            })
        }

        context.showDialogFragment(feedbackDialogFragment, FlowFeedbackDialogFragment.TAG)
        model.liveRoom?.hubbleManager?.onClickReport("4817858090985472")
    }
}
