/*
 * Shows recommended study tasks as clickable cards in a RecyclerView. The ListAdapter's diff
 * callback works out which rows change when a new list is submitted. onCreateViewHolder inflates a
 * card and hands it the shared onClick. onBindViewHolder passes a 1-based index to bind, which
 * logs a show event and fills every view. A card's click is handled only if more than 600 ms have
 * passed since its last handled click, and it reports the same 1-based index with the item.
 */
package com.valdenix.study2.homepage.todayrecommend

import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendTaskCardShow
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.databinding.LayoutItemTodayRecommendBinding
import com.callaria.superclass.taskremind.data.TaskRemindButtonType
import com.callaria.superclass.ktx.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class TodayRecommendAdapter(
    private val onClick: (Int, TodayRecommendItem) -> Unit,
) : ListAdapter<TodayRecommendItem, TodayRecommendAdapter.ViewHolder>(TodayRecommendItemDiffCallback()) {

    inner class ViewHolder(
        private val binding: LayoutItemTodayRecommendBinding,
        val onClick: (Int, TodayRecommendItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The tag under fastClickKey holds the elapsedRealtime of the last handled click,
                // and a missing tag counts as 0L, so a first click passes.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                // Example: if the last click was handled at 10,000 ms, a tap at 10,500 is dropped
                // and a tap at 10,700 goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    // A negative position means this holder is no longer tied to an adapter row,
                    // so no callback fires, though the click time is still recorded.
                    bindingAdapterPosition.takeIf { it >= 0 }?.let {
                        val item = (bindingAdapter as TodayRecommendAdapter).currentList[it]
                        // Adding 1 makes the reported index 1-based, matching bind's index, so the
                        // first row is reported as 1.
                        onClick.invoke(it + 1, item)
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.tvTitle.fakeBold()
            binding.tvTag.fakeBold()
        }

        /**
         * Each call makes a new parser and decodes the asset again; success sets and starts the
         * drawable, and failure stops the view.
         */
        private fun startSvgaAnimation() {
            val itemLiveSvga = binding.itemLiveSvga
            val svgaParser = SVGAParser(itemLiveSvga.context)
            val callback = object : SVGAParser.ParseCompletion {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    itemLiveSvga.setImageDrawable(drawable)
                    itemLiveSvga.startAnimation()
                }

                override fun onError() {
                    itemLiveSvga.stopAnimation(true)
                }
            }
            svgaParser.decodeFromAssets("task_remind_live.svga", callback)
        }

        /**
         * index is 1-based; a show event is sent on every bind, including rebinds of recycled
         * holders during scrolling.
         */
        fun bind(index: Int, item: TodayRecommendItem) {
            // 任务卡片UT
            trackTodayRecommendTaskCardShow(
                item.taskType,
                item.clazzLessonNumber,
                index,
                "上课tab页"
            )
            binding.tvTag.text = item.tag
            binding.tvTitle.text = item.title
            binding.tvSubTitle.text = item.subTitle

            // Every branch below sets visibility both ways, because a recycled holder would
            // otherwise keep views shown for an earlier item.
            if (item.bottomRightTagList.tagIcon.isNotEmpty()) {
                binding.ivSchool.visible()
                Glide.with(IAppContext.application).load(item.bottomRightTagList.tagIcon).into(binding.ivSchool)
            } else {
                binding.ivSchool.gone()
            }

            if (item.bottomRightTagList.tag1.isNotEmpty()) {
                binding.tvSchool.visible()
                binding.tvSchool.text = item.bottomRightTagList.tag1
            } else {
                binding.tvSchool.gone()
                binding.tvSchool.text = ""
            }

            if (item.bottomRightTagList.tag2.isNotEmpty()) {
                binding.tvClassRoom.visible()
                binding.tvClassRoom.text = item.bottomRightTagList.tag2
            } else {
                binding.tvClassRoom.gone()
            }

            if (TextUtils.isEmpty(item.subTag)) {
                binding.tvSubTag.gone()
            } else {
                binding.tvSubTag.text = item.subTag
                binding.tvSubTag.visible()
            }

            // The button shows only when buttonDesc is non-empty and hasButton is true.
            if (TextUtils.isEmpty(item.buttonDesc).not() && item.hasButton) {
                binding.itemButton.text = item.buttonDesc
                binding.itemButton.visible()
            } else {
                binding.itemButton.text = ""
                binding.itemButton.gone()
            }

            // 处理直播中展示
            if (item.buttonType == TaskRemindButtonType.LIVE.value) {
                // The live badge and its animation appear only when buttonType equals the LIVE
                // value.
                binding.flLive.visible()
                // 开启播放直播动效
                startSvgaAnimation()
            } else {
                // Stopping here keeps a recycled holder that showed a live item from animating
                // under a non-live one.
                binding.flLive.gone()
                // 停止播放直播动效
                binding.itemLiveSvga.stopAnimation()
            }

            // 处理底部标签
            if (item.hasBottomTag) {
                binding.bottomView.visible()
                binding.tvBottomHint.text = item.bottomTag
                // The icon is checked only when the bottom bar shows; when the bar is hidden, the
                // icon keeps its earlier state inside the hidden bar.
                if (!TextUtils.isEmpty(item.bottomTagIcon)) {
                    binding.ivBottomIcon.visible()
                    Glide.with(IAppContext.application).load(item.bottomTagIcon).into(binding.ivBottomIcon)
                } else {
                    binding.ivBottomIcon.gone()
                }
            } else {
                binding.bottomView.gone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = LayoutItemTodayRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position + 1, getItem(position))
    }
}
