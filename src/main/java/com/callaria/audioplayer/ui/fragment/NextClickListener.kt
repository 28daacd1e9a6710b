/*
 * Throttles clicks on the next-track button per view. If ivNext is activated, it logs the click
 * with value 2 and asks the view model to skip to the next item; otherwise it shows a centered
 * toast.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View
import com.valdenix.ui.extension.toastCenter
import com.callaria.audioplayer.R
import com.callaria.audioplayer.databinding.FragmentAudioBinding

class NextClickListener(
    private val interval: Long,
    private val binding: FragmentAudioBinding,
    private val fragment: AudioFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            if (binding.ivNext.isActivated) {
                fragment.audioTracker.playNextPreClickTrack(2)
                fragment.audioViewModel.skipToNext()
            } else {
                val msg = fragment.getString(R.string.audio_play_last_toast)
                msg.toastCenter()
            }
            // The stamp is set after either branch, so repeated taps on an inactive button are
            // throttled as well.
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
