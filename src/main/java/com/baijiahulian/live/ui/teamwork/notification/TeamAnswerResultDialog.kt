/*
 * Shows a team answer result read from the "teamAnswerResult" argument by binding it into the
 * layout's container view and passing that view notificationUtils. The container closes the dialog
 * through dismissAction, which first calls animatorListener.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baijiahulian.live.ui.databinding.LayoutDialogTeamAnswerResultBinding
import com.baijiahulian.live.ui.flow.widget.SimpleDialogFragment

class TeamAnswerResultDialog: SimpleDialogFragment() {

    var notificationUtils: NotificationUtils? = null
    var animatorListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = LayoutDialogTeamAnswerResultBinding.inflate(inflater,container, false)
        // Without a TeamAnswerResultModel under this key, the dialog gets no content view.
        val teamAnswerResultModel = this.arguments?.getSerializable("teamAnswerResult") as? TeamAnswerResultModel ?: return null
        val dialogTeamResultContainer = binding.dialogTeamResultContainer
        dialogTeamResultContainer.bindData(teamAnswerResultModel)
        // This is read once at view creation, so notificationUtils must be set before then.
        dialogTeamResultContainer.viewNotificationUtils = notificationUtils
        dialogTeamResultContainer.dismissAction = {
            animatorListener?.invoke()
            dismissAllowingStateLoss()
        }
        return binding.root
    }

}
