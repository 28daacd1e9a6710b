/*
 * Lists the videos of a category, one row per video. Each row shows a numbered title, the duration
 * and a cover image. A playing indicator animates only on the row whose video is playing. Each
 * holder keeps the item it last bound; its click listener and its attach listener both read that
 * item. The click listener ignores taps that come too soon after the last handled one, using a
 * timestamp kept as a view tag. The attach listener restarts or stops the indicator animation when
 * the row comes back on screen. DiffUtil matches rows by videoId.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.valdenix.cmstemplate.data.combineSortNumberAndTitle
import com.valdenix.cmstemplate.databinding.CmsMaterialVideoCategoryItemBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.utils.VideoTimeUtil

/**
 * clickListener gets the tapped item, but only when that video is not already playing.
 */
class VideoCategoryAdapter(private val clickListener: (VideoFileItemUiState) -> Unit) :
    ListAdapter<VideoFileItemUiState, VideoCategoryAdapter.VideoCategoryViewHolder>(CategoryDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCategoryViewHolder {
        return VideoCategoryViewHolder(
            CmsMaterialVideoCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), clickListener
        )
    }

    override fun onBindViewHolder(holder: VideoCategoryViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class VideoCategoryViewHolder(
        val binding: CmsMaterialVideoCategoryItemBinding, private val clickListener: (VideoFileItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var currentItem: VideoFileItemUiState? = null

        fun onBind(categoryModel: VideoFileItemUiState) {
            with(binding) {
                // The sort number, the total number of videos and the title are all passed, so the
                // text depends on the list size as well as on the item.
                tvTitle.text = combineSortNumberAndTitle(categoryModel.sortNumber, categoryModel.totalVideoSize, categoryModel.videoTitle)
                // The title's activated state follows videoIsPlaying, so state-dependent styling
                // on the title can react to it.
                tvTitle.isActivated = categoryModel.videoIsPlaying

                tvTotalTime.text = VideoTimeUtil.formatDuration(categoryModel.totalTime)
                ImageRender.getInstance().setImage(
                    ivCover, categoryModel.videoCover, R.drawable.cms_ic_video_material_default_cover
                )
                //值更新
                if (categoryModel.videoIsPlaying) {
                    // When playing, the animation starts before the view is shown. Otherwise the
                    // view is hidden before the animation stops.
                    ivPlaying.startAnimation()
                    ivPlaying.visible()
                } else {
                    ivPlaying.gone()
                    ivPlaying.stopAnimation()
                }
                // currentItem is assigned last. The click and attach listeners both depend on it.
                currentItem = categoryModel
            }
        }

        init {
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Ignore clicks arriving within 600 ms of the last handled one
                    val lastClickTime: Long =
                        view.getTag(KtxR.id.fastClickKey) as Long?
                            ?: 0L
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        currentItem?.let {
                            if (!it.videoIsPlaying) clickListener.invoke(it)
                        }
                        // The timestamp is refreshed even when the item is null or already
                        // playing. A tap on the playing row therefore still starts a new 600 ms
                        // window.
                        view.setTag(
                            KtxR.id.fastClickKey,
                            SystemClock.elapsedRealtime()
                        )
                    }
                }
            })

            // A detached row has its animation stopped, so reattaching restores the indicator from
            // currentItem.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // If the row is attached before its first bind, currentItem is null and
                    // nothing changes.
                    currentItem?.let {
                        if (it.videoIsPlaying){
                            binding.ivPlaying.startAnimation()
                            binding.ivPlaying.visible()
                        } else {
                            binding.ivPlaying.gone()
                            binding.ivPlaying.stopAnimation()
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // The animation is stopped on every detach, whatever the state; the attach
                    // callback restores it when needed.
                    binding.ivPlaying.stopAnimation()
                }

            })
        }

    }

    class CategoryDiff : DiffUtil.ItemCallback<VideoFileItemUiState>() {
        override fun areItemsTheSame(
            oldItem: VideoFileItemUiState,
            newItem: VideoFileItemUiState
        ): Boolean {
            // A change to the playing flag keeps the same row and only rebinds its content.
            return oldItem.videoId == newItem.videoId
        }

        override fun areContentsTheSame(
            oldItem: VideoFileItemUiState,
            newItem: VideoFileItemUiState
        ): Boolean {
            // This uses the item's equals, so any field difference it reports triggers a rebind.
            return oldItem == newItem
        }
    }
}
