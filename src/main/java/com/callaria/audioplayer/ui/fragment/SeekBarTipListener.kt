/*
 * Shows a time tip while the user drags the seek bar and seeks only when the drag ends. Progress
 * changes made by the user show the tip as current over max, while changes made in code hide it.
 * Releasing the thumb hides the tip and passes the final progress to the view model.
 */
package com.callaria.audioplayer.ui.fragment

import android.annotation.SuppressLint
import android.widget.SeekBar
import com.callaria.audioplayer.databinding.FragmentAudioBinding
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DateTimeUtils

class SeekBarTipListener(
    private val binding: FragmentAudioBinding,
    private val fragment: AudioFragment
) : SeekBar.OnSeekBarChangeListener {

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!binding.tvSeekBarTip.isVisible) {
                binding.tvSeekBarTip.visible()
            }
            // For example, progress 65000 and max 180000 each pass through ms2mmss; a null seekBar
            // gives 0 as the max.
            binding.tvSeekBarTip.text = "${DateTimeUtils.ms2mmss(progress.toLong())} / " +
                    "${DateTimeUtils.ms2mmss(seekBar?.max?.toLong() ?: 0L)}"
        } else {
            if (binding.tvSeekBarTip.isVisible) {
                binding.tvSeekBarTip.invisible()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        binding.tvSeekBarTip.invisible()
        seekBar?.progress?.let {
            fragment.audioViewModel.seekTo(it)
        }
    }

}
