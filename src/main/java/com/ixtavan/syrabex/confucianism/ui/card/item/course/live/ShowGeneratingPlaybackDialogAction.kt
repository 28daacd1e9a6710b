package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Shows the generating-playback dialog in the proxy's context.
 */

internal class ShowGeneratingPlaybackDialogAction(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) : () -> Unit {
    /**
     * Context is looked up from the proxy only when the action fires.
     */
    override fun invoke() {
        LiveCourseDialogHelper.showGeneratingPlaybackDialog(proxy.mContext)
    }
}
