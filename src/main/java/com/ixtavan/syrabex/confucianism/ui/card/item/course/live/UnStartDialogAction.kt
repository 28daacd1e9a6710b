/*
 * A no-argument function object that shows the not-started dialog with the proxy's context when
 * invoked.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

class UnStartDialogAction(private val proxy: LiveCourseResourceLoadAndJumpProxy) : ()->Unit {

    override fun invoke() {
        LiveCourseDialogHelper.showUnStartDialog(proxy.mContext)
    }
}
