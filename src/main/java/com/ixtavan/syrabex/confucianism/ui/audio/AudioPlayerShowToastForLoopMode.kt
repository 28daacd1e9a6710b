/*
 * Waits half a second, shows the toast, then clears the flag that requested it.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.common_library.utils.showToast
import kotlinx.coroutines.delay

internal suspend fun AudioPlayerActivity.showToastForLoopMode(resId: Int) {
    delay(500)
    showToast(resId)
    showToastWhenLoopModeSet = false
}
