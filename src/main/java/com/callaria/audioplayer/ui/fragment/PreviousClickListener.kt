/*
 * Works like the next-track button, but for the previous-track button. An accepted click on an
 * activated ivPre logs value 1 and skips back through the view model, while an inactive button
 * shows a centered toast from a string resource.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View
import com.valdenix.ui.extension.toastCenter
import com.callaria.audioplayer.R
import com.callaria.audioplayer.databinding.FragmentAudioBinding

class PreviousClickListener(
    private val interval: Long,
    private val binding: FragmentAudioBinding,
    private val fragment: AudioFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            if (binding.ivPre.isActivated) {
                fragment.audioTracker.playNextPreClickTrack(1)
                fragment.audioViewModel.skipToPrevious()
            } else {
                fragment.getString(R.string.audio_play_first_toast).toastCenter()
            }

            // The stamp is refreshed after both branches, so taps on an inactive button are
            // throttled too.
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
