package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Shows the live-ended dialog in the proxy's context.
 */

internal class ShowLiveEndDialogAction(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) : () -> Unit {
    /**
     * Uses the proxy's current mContext, read at invoke time, not construction.
     */
    override fun invoke() {
        LiveCourseDialogHelper.showLiveEndDialog(proxy.mContext)
    }
}
