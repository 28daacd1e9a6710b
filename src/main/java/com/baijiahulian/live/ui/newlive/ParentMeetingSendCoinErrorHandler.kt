/*
 * Error callback that logs a fixed debug line and ignores the Throwable.
 */
package com.baijiahulian.live.ui.newlive

import android.util.Log

internal object ParentMeetingSendCoinErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("BJLog", "parent meeting request error")
    }
}
