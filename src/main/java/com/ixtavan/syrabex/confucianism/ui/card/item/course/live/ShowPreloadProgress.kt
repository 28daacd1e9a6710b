/*
 * Maps preload progress onto the dialog's upper range: state.progress 0.5 gives 0.2 + 0.4 = 0.6.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import androidx.annotation.UiThread
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload.SyrabexPreloadState

/**
 * 当前这次加载处于总进度的 20% - 100%（80%）
 */
@UiThread
internal fun LiveCourseResourceLoadAndJumpProxy.showPreloadProgress(state: SyrabexPreloadState) {
    mLoadDialog?.progress = (0.2f + (state.progress * 0.8f))
}
