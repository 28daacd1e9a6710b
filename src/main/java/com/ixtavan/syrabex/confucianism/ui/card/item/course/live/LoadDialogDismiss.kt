/*
 * Dismisses the proxy's loading dialog, doing nothing when none is set.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

internal fun dismissLoadDialog(proxy: LiveCourseResourceLoadAndJumpProxy) {
    proxy.mLoadDialog?.dismiss()
}
