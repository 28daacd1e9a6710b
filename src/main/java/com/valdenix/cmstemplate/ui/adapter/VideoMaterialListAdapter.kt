/*
 * Shows a list of video materials as rows with a cover, a numbered title, a description and a
 * play, playing or off-shelf look. The adapter builds holders through VideoListVH.from and hands
 * each item to bind. bind loads the cover only when it changed, sets the texts, applies
 * updateStatus and then stores the state. That stored state is shared with the click handler,
 * which forwards only on-shelf items that are not playing, and with the attach listener, which
 * restarts the living animation when a recycled row returns to the window. Rows are matched by
 * videoId and compared with equals.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.valdenix.cmstemplate.data.combineSortNumberAndTitle
import com.valdenix.cmstemplate.databinding.CmsLayoutVideoMaterialItemBinding
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R.id.fastClickKey
import com.callaria.superclass.ui.render.ImageLoader

/**
 * The callback is passed unchanged to every holder and fires only for taps the holder accepts.
 */
class VideoMaterialListAdapter(
    private val itemClickListener: (VideoFileItemUiState)->Unit
): ListAdapter<VideoFileItemUiState, VideoMaterialListAdapter.VideoListVH>(videoFileDiffCallback) {


    class VideoListVH private constructor(
        private val binding: CmsLayoutVideoMaterialItemBinding,
        val onItemClick: (VideoFileItemUiState)->Unit
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the last state given to bind. It stays null until the first bind, so until then
         * clicks and reattaching do nothing. bind also compares its cover with the incoming one.
         */
        private var uiState: VideoFileItemUiState? = null

        // ✅ 配置一个 View 附加/分离监听器
        private val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 如果 ViewHolder 重新附加，并且状态需要开启动画，则启动
                uiState?.let {
                    // Uses the same condition that updateStatus uses to show cmsSivLiving, so the
                    // animation restarts only where the indicator is visible.
                    if (it.videoIsPlaying && it.videoStatus == MaterialStatusType.ON_SHELF) {
                        binding.cmsSivLiving.startAnimation()
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // 当 ViewHolder 从窗口分离时停止动画
                binding.cmsSivLiving.stopAnimation()
            }
        }

        init {
            binding.root.setOnClickListener { view ->
                // 忽略 600ms 内的重复点击
                val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
                // Example: taps at 1000 ms and 1400 ms are 400 ms apart, so the second is ignored,
                // while a tap at 1700 ms passes. The time is recorded even when the row is not
                // clickable, so every accepted tap opens a new 600 ms window.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    uiState?.let {
                        // Rows that are playing and off-shelf rows swallow the tap without
                        // invoking the callback.
                        if (!it.videoIsPlaying && it.videoStatus == MaterialStatusType.ON_SHELF) {
                            onItemClick.invoke(it)
                        }
                    }
                    view.setTag(fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // ✅ 添加 View 附加/分离监听器
            binding.root.addOnAttachStateChangeListener(attachStateListener)
        }

        private fun updateStatus(viewBinding: CmsLayoutVideoMaterialItemBinding, uiState: VideoFileItemUiState){
            val videoPlaying = uiState.videoIsPlaying
            viewBinding.apply {
                // There are three looks: an idle on-shelf row shows the play icon, a playing
                // on-shelf row shows the mask plus the living indicator, and an off-shelf row
                // shows the mask only.
                cmsIvPlay.visible(!videoPlaying && uiState.videoStatus == MaterialStatusType.ON_SHELF)
                cmsVideoCoverMask.visible(videoPlaying || uiState.videoStatus == MaterialStatusType.OFF_SHELF)
                cmsSivLiving.visible(videoPlaying && uiState.videoStatus == MaterialStatusType.ON_SHELF)
                // The else branch matters because holders are recycled; a row that had been
                // playing would otherwise keep animating.
                if (videoPlaying && uiState.videoStatus == MaterialStatusType.ON_SHELF) {
                    cmsSivLiving.startAnimation()
                } else {
                    cmsSivLiving.stopAnimation()
                }
                // The bottom mask is hidden only for off-shelf rows.
                cmsVideoBottomMask.visible(uiState.videoStatus != MaterialStatusType.OFF_SHELF)
                cmsTvLastReadTag.visible(uiState.isLastLearn)
                val colorTitle: Int
                val colorSubTitle: Int
                val colorCoverMask: Int
                val alphaCoverMask: Float
                // Off-shelf rows get grey text and a white mask at 0.5 alpha that washes out the
                // cover. Other rows get a dark mask at 0.4 alpha, and their title switches to a
                // highlight colour while playing.
                if (uiState.videoStatus == MaterialStatusType.OFF_SHELF) {
                    colorTitle = R.color.color_B9B9BF
                    colorSubTitle = R.color.color_B9B9BF
                    colorCoverMask = R.color.white
                    alphaCoverMask = .5f
                } else {
                    colorTitle = if (videoPlaying) {
                        R.color.colorFF443D
                    } else {
                        R.color.cms_color_2C2D40
                    }
                    colorSubTitle = R.color.color_8A8B95
                    colorCoverMask = R.color.cms_color_111111
                    alphaCoverMask = .4f
                }
                cmsTvVideoItemTitle.setTextColor(
                    ContextCompat.getColor(root.context, colorTitle)
                )
                cmsTvVideoItemStatus.setTextColor(
                    ContextCompat.getColor(root.context, colorSubTitle)
                )
                cmsVideoCoverMask.setBackgroundColor(
                    ContextCompat.getColor(root.context, colorCoverMask)
                )
                cmsVideoCoverMask.alpha = alphaCoverMask
            }
        }

        fun bind(uiState: VideoFileItemUiState) {
            val viewBinding = binding
            // The previous state is compared so that rebinds for status changes do not reload the
            // cover. On the first bind the old value is null, so the cover loads unless the new
            // one is null as well.
            if (this.uiState?.videoCover != uiState.videoCover) {
                ImageLoader.getInstance().display(viewBinding.cmsIvVideoItemCover.context,
                    uiState.videoCover,
                    viewBinding.cmsIvVideoItemCover,
                    R.drawable.cms_ic_video_material_default_cover)
            }
            viewBinding.cmsTvVideoItemTitle.text = combineSortNumberAndTitle(
                uiState.sortNumber,
                uiState.totalVideoSize,
                uiState.videoTitle
            )
            viewBinding.cmsTvVideoItemStatus.text = uiState.videoDesc
            updateStatus(viewBinding, uiState)
            // Stored last, so the cover check above always sees the previously bound item.
            this.uiState = uiState
        }

        companion object {
            fun from(parent: ViewGroup,
                     itemClickListener: (VideoFileItemUiState)->Unit
            ): VideoListVH {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = CmsLayoutVideoMaterialItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return VideoListVH(
                    binding = binding,
                    onItemClick = itemClickListener
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListVH {
        return VideoListVH.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: VideoListVH, position: Int) {
        val bindData = getItem(position)
        holder.bind(bindData)
    }
}

/**
 * Rows are the same video when their ids match; a change of playing state or progress rebinds the row.
 */
private val videoFileDiffCallback = object : DiffUtil.ItemCallback<VideoFileItemUiState>() {
    // Identity is videoId. Contents use data-class equality, so any differing field leads to a
    // rebind.
    override fun areItemsTheSame(oldItem: VideoFileItemUiState, newItem: VideoFileItemUiState) =
        oldItem.videoId == newItem.videoId

    override fun areContentsTheSame(oldItem: VideoFileItemUiState, newItem: VideoFileItemUiState) =
        oldItem == newItem
}
