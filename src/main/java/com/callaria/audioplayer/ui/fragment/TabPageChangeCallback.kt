/*
 * Keeps the two tab labels in step with the pager as it scrolls: at position 0 the audio label is
 * bold and activated, and at any other position the lyric label is.
 */
package com.callaria.audioplayer.ui.fragment

import android.graphics.Typeface
import androidx.viewpager2.widget.ViewPager2
import com.callaria.audioplayer.databinding.FragmentAudioBinding

class TabPageChangeCallback(private val binding: FragmentAudioBinding) : ViewPager2.OnPageChangeCallback() {
    /**
     * This runs on every scroll frame, and position is the leftmost visible page, so during a
     * swipe from page 0 to page 1 the audio label stays bold until position becomes 1.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position == 0) {
            binding.tvLyric.setTypeface(Typeface.DEFAULT)
            binding.tvAudio.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            binding.tvAudio.setTypeface(Typeface.DEFAULT)
            binding.tvLyric.setTypeface(Typeface.DEFAULT_BOLD)
        }
        binding.tvAudio.isActivated = position == 0
        binding.tvLyric.isActivated = position != 0
    }
}
