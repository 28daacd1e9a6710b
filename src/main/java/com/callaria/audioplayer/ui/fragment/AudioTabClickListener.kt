/*
 * Switches the pager to its first page when the audio tab is clicked and logs a page-switch event
 * with value 1, but ignores the click if the last accepted click on this view was within the
 * interval.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.SystemClock
import android.view.View
import com.callaria.audioplayer.databinding.FragmentAudioBinding

class AudioTabClickListener(
    private val interval: Long,
    private val fragment: AudioFragment,
    private val binding: FragmentAudioBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The last accepted click time is stored in the view's own tag, so each view is throttled
        // on its own; an unset tag counts as 0.
        val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > interval
        ) {
            fragment.audioTracker.audioSwitchPageClickTrack(1)
            binding.viewPager.setCurrentItem(0)
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
