/*
 * Suspends for 500 ms before showing the toast. If the coroutine is cancelled during the delay,
 * both the toast and the flag reset are skipped.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import androidx.annotation.StringRes
import com.ixtavan.common_library.utils.showToast
import kotlinx.coroutines.delay

/**
 * 等待500ms后显示循环模式提示，并清除提示标记。
 */
private suspend fun AudioPlayerActivity.showToastForLoopMode(@StringRes resId: Int) {
    delay(500)
    showToast(resId)
    showToastWhenLoopModeSet = false
}
