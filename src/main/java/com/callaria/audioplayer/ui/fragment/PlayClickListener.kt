/*
 * Throttles play-button clicks per view, then logs the current audio's id and calls the view
 * model's playClicked.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View
import com.callaria.audioplayer.uistate.PlayerAudioUIState

class PlayClickListener(private val interval: Long, private val fragment: AudioFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // For example, with an interval of 500 ms, a stamp of 1000 and a current time of 1400, the
        // 400 ms gap is not above 500, so the click is dropped.
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            fragment.audioTracker.playBtnClickTrack(
                (fragment.audioViewModel.playingAudioState.value as PlayerAudioUIState).id
            )
            fragment.audioViewModel.playClicked()
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
