/*
 * Shows a list of audio lessons, one row each, with the name, a duration or sale text, a learn
 * status, a last-played mark and either a playing animation or a pause icon. ListAdapter diffs
 * each submitted list with PlayListDiff, calls onBind for changed rows, and onBind stores the
 * bound item in currentItem for the row's click listener to read. A tap starts playback through
 * the constructor lambda only for an item that is on sale and not playing. A tap on an item that
 * is not on sale shows a toast instead.
 */
package com.valdenix.study2.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.StudyAudioListUIState
import com.valdenix.study2.databinding.ItemAudioPlayListBinding
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

class AudioPlayerListAdapter(private val itemClickListener: (item: StudyAudioListUIState) -> Unit) :
    ListAdapter<StudyAudioListUIState, AudioPlayerListAdapter.AudioPlayVH>(PlayListDiff()) {
    override fun onBindViewHolder(holder: AudioPlayVH, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioPlayVH {
        // Every holder gets the same click lambda that was passed to the adapter.
        return AudioPlayVH(ItemAudioPlayListBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemClickListener)
    }

    class AudioPlayVH(private val binding: ItemAudioPlayListBinding, val itemClickListener: (item: StudyAudioListUIState) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        private var currentItem: StudyAudioListUIState? = null

        init {
            // 防止快速重复点击，两次点击间隔需超过600毫秒
            binding.root.setOnClickListener {
                val fastClickKey = R.id.fastClickKey
                // The tag holds the time of the last accepted click. A missing tag reads as 0, so
                // the first tap always passes. Taps at 10,000 ms and 10,400 ms give 400, which is
                // not above 600, so the second tap is ignored.
                val lastClickTime = (it.getTag(fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    currentItem?.let { item ->
                        if (!item.isPlaying && item.isSell) {
                            currentItem?.let { current ->
                                itemClickListener.invoke(current)
                            }
                        } else if (!item.isSell) {
                            binding.root.context.getString(com.valdenix.study2.R.string.study2_learn_audio_off_sell_tips).toastCenter()
                        } else {
                        }
                    }
                    // The timestamp is stored only when a tap gets past the interval check,
                    // whichever branch ran.
                    it.setTag(fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // 设置课程加粗
            binding.tvName.fakeBold()
        }

        // 根据播放状态切换播放动画与暂停图标
        private fun updatePlayingState(item: StudyAudioListUIState) {
            // When the item is playing, the last-played label is hidden even if lastRead made it
            // visible. This works because onBind calls this method after setting that label.
            if (item.isPlaying) {
                ImageRender.getInstance()
                    .displayGif(binding.root.context, "file:///android_asset/audio_play_playing.gif", binding.ivPlaying)
                binding.ivPlaying.visible()
                binding.ivPause.invisible()
                binding.tvLastPlay.invisible()
            } else {
                binding.ivPlaying.invisible()
                binding.ivPause.visible()
                // Clearing the drawable stops the GIF from staying on a recycled row that now
                // shows a paused item.
                binding.ivPlaying.setImageResource(0)
            }
        }

        fun onBind(audioItem: StudyAudioListUIState) {
            // 播放列表显示课程名
            binding.tvName.text = audioItem.name
            // 设置上次播放标志
            if (audioItem.lastRead) {
                binding.tvLastPlay.visible()
            } else {
                binding.tvLastPlay.invisible()
            }
            // 是否可学习
            binding.tvName.isEnabled = audioItem.isSell
            binding.tvDuration.isEnabled = audioItem.isSell
            binding.tvName.isEnabled = audioItem.isSell
            // 显示可学习相关
            if (audioItem.isSell) {
                binding.tvLearned.visible()
                binding.vSpilt.visible()
                // 课程时长
                binding.tvDuration.text = if (audioItem.duration <= 0L) "" else DateTimeUtils.ms2mmssCN(audioItem.duration.toInt())
                // 学习状态
                binding.tvLearned.text = audioItem.learnStatus
                updatePlayingState(audioItem)
            } else {// 不可学习
                binding.tvLearned.gone()
                binding.vSpilt.gone()
                // For items that are not on sale, the duration view shows the sale text instead.
                binding.tvDuration.text = audioItem.sellData
                binding.ivPause.invisible()
                binding.ivPlaying.invisible()
                binding.ivPlaying.setImageResource(0)
                binding.tvLastPlay.invisible()
            }
            // The item is stored last, so the click listener acts on the newest bound item.
            currentItem = audioItem
        }
    }

    class PlayListDiff : DiffUtil.ItemCallback<StudyAudioListUIState>() {
        /**
         * Rows count as the same item when their ids match. They are redrawn when equals finds any
         * difference.
         */
        override fun areItemsTheSame(oldItem: StudyAudioListUIState, newItem: StudyAudioListUIState) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: StudyAudioListUIState, newItem: StudyAudioListUIState) = oldItem == newItem

    }
}
