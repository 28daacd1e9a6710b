package com.callaria.shortvideo

import android.os.SystemClock
import android.view.View
import com.callaria.shortvideo.view.dialog.ShortVideoShareDialog
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.viewmodel.ShortVideoPageUiState
import com.callaria.superclass.ktx.R

internal class ShareClickListener(
    private val intervalMillis: Long,
    private val fragment: ShortVideoFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tag holds the last accepted click time, and a missing tag counts as 0, so the first
        // click passes.
        val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            // 分享面板
            if (!fragment.svScreenState.videoSpeedFlow.value.isLongPressing()) {
                ShortVideoShareDialog.showShareDialog(fragment.svScreenState, fragment.requireActivity().supportFragmentManager)
                (fragment.videoViewModel.videoUiState.value as ShortVideoPageUiState).videoList.getOrNull(
                    fragment.svScreenState.pagePositionFlow.value.position
                )?.let {
                    VideoTracker.shareClick(it)
                }
            }
            // Stamped even when skipped, so the interval still throttles taps made during a long
            // press.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
