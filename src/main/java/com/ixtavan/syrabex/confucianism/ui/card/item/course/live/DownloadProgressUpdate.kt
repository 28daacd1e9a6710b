/*
 * Maps a 0–100 download percentage onto the dialog's first 20%, e.g. 50 gives 0.1.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import androidx.annotation.UiThread

@UiThread
internal fun LiveCourseResourceLoadAndJumpProxy.updateDownloadProgress(process: Int) {
    mLoadDialog?.progress = process * 0.2f / 100
}
