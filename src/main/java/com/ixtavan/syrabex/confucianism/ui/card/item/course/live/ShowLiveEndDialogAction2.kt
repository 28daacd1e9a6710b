package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Shows the live-ended dialog in the proxy's context.
 */

internal class ShowLiveEndDialogAction2(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) : () -> Unit {
    /**
     * mContext is fetched when invoked, so the proxy's latest context is used.
     */
    override fun invoke() {
        LiveCourseDialogHelper.showLiveEndDialog(proxy.mContext)
    }
}
