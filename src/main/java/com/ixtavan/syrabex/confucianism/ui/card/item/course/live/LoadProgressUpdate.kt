/*
 * Passes a progress value to the proxy's loading dialog, skipped when absent.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * 加载进度更新
 */
internal fun updateLoadProgress(proxy: LiveCourseResourceLoadAndJumpProxy, process: Int){
    proxy.mLoadDialog?.setProgress(process)
}
