package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Shows the not-started dialog in the proxy's context.
 */

internal class ShowUnStartDialogAction(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) : () -> Unit {
    /**
     * Reads mContext when the action runs, not when it is built.
     */
    override fun invoke() {
        LiveCourseDialogHelper.showUnStartDialog(proxy.mContext)
    }
}
