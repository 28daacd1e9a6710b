package com.valdenix.guide.utils

import androidx.fragment.app.FragmentManager
import com.valdenix.guide.data.RejectPopOption
import com.valdenix.guide.data.RejectType
import com.valdenix.guide.ui.dialog.LearnGuideFeedbackDialog

/**
 * Shows the feedback dialog only when the reject pop info has options;
 * [onTry] reports whether it was shown.
 */
internal suspend fun tryShowFeedbackDialog(
    rejectType: RejectType,
    onTry: ((Boolean) -> Unit)?,
    fm: FragmentManager,
    onPrimary: ((LearnGuideFeedbackDialog.MyOption?) -> Unit)?,
    onSecondary: (() -> Unit)?,
    onItemClick: ((RejectPopOption) -> Unit)?
) {
    val myRejectPopInfo = GuideUtils.getRejectPopInfo(rejectType)
    // Null pop info and an empty option list are handled the same way: no dialog is shown and
    // onTry gets false.
    if (myRejectPopInfo?.options.isNullOrEmpty()) {
        onTry?.invoke(false)
        return
    }
    // onTry runs before the dialog is shown. The !! holds because non-empty options imply non-null
    // info.
    onTry?.invoke(true)
    LearnGuideFeedbackDialog.show(fm, rejectType, myRejectPopInfo!!, onPrimary, onSecondary, onItemClick)
}
