/*
 * Opens the feedback dialog from the menu. It removes any fragment under the dialog's tag, builds
 * a new dialog, and attaches it to a lazily created handler with feedback data converted from the
 * player's custom info. It then keeps a reference, shows the dialog under that tag and reports a
 * click statistic.
 */
package com.zenberix.playback.flow.feedback

import android.content.Context

import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.valravia.android.zenberix.common.menu.MenuFeedBackListener
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackHandler
import com.valravia.android.zenberix.common.menu.more.feedback.FlowFeedbackDialogFragment
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter
import com.zenberix.playback.flow.logic.transformToFeedback
import com.zenberix.playback.ui.listener.PlayerStatusGetter
import com.zenberix.playback.util.PBActionStatistics

class MenuFeedbackImp(
        var statusGetter: PlayerStatusGetter,
        var listener: BaseRouter)
    : MenuFeedBackListener {

    /**
     * Created on first use and then reused for every dialog this instance shows.
     */
    private val feedbackHandler by lazy {
        FeedbackHandler()
    }

    /**
     * Holds only the most recently shown dialog; each call replaces it.
     */
    var feedbackDialogFragment: FlowFeedbackDialogFragment? = null

    override fun showFeedback(context: Context) {
        // Clears whatever is registered under the tag before a new dialog is shown with that same
        // tag.
        context.removeFragment(FlowFeedbackDialogFragment.TAG)
        val fragment = FlowFeedbackDialogFragment()
        // The fragment is attached to the handler before it is shown.
        feedbackHandler.attachFeedbackDialog(fragment,
                transformToFeedback(statusGetter.getCustomInfo()))
        feedbackDialogFragment = fragment
        context.showDialogFragment(fragment, FlowFeedbackDialogFragment.TAG)
        //点击内容：反馈
        PBActionStatistics.getInstance().onClickReport(context, "4817858090985472")
    }
}
