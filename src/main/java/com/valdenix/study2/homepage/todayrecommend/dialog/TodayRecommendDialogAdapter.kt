/*
 * Shows a RecyclerView list of dialog rows, where each TodayRecommendDialogItemUiState's type
 * picks one of three holders: a section title, a bottom title or a task card. getItemViewType
 * returns the type's numeric code, onCreateViewHolder maps that code back to a layout, and
 * onBindViewHolder casts the holder by the same type, so the three must stay in step. Task cards
 * fill their text, tags, button and icons from dataItem, log a show event on every bind, and play
 * a live animation decoded from an asset. Taps pass a 600 ms debounce before the shared onClick
 * callback gets the tapped row's current state.
 */
package com.valdenix.study2.homepage.todayrecommend.dialog

import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendTaskCardShow
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutItemTodayRecommendBinding
import com.callaria.superclass.study.databinding.LayoutTodayRecommendDialogBottomBinding
import com.callaria.superclass.study.databinding.LayoutTodayRecommendDialogSectionBinding
import com.callaria.superclass.taskremind.data.TaskRemindButtonType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class TodayRecommendDialogAdapter(
    private val onClick: ((TodayRecommendDialogItemUiState) -> Unit)
) :
    ListAdapter<TodayRecommendDialogItemUiState, RecyclerView.ViewHolder>(DialogItemUiStateDiffCallback()) {

    /**
     * The numeric code from DialogItemType becomes the RecyclerView view type, so rows with
     * different layouts are recycled only within their own type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item.type) {
            DialogItemType.DIALOG_SECTION -> (holder as SectionViewHolder).bind(item)
            DialogItemType.DIALOG_BOTTOM -> (holder as BottomViewHolder).bind(item)
            DialogItemType.DIALOG_ITEM -> (holder as ItemViewHolder).bind(item)
            else -> {}
        }
    }

    /**
     * Any view type other than section or bottom inflates the task-card layout, while
     * onBindViewHolder binds only the three known types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DialogItemType.DIALOG_SECTION.type -> {
                SectionViewHolder(
                    LayoutTodayRecommendDialogSectionBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            DialogItemType.DIALOG_BOTTOM.type -> {
                BottomViewHolder(
                    LayoutTodayRecommendDialogBottomBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                ItemViewHolder(
                    LayoutItemTodayRecommendBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ),
                    onClick
                )
            }
        }
    }

    /**
     * 在 ViewHolder 附加到窗口时重新启动动画
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Only task cards carry the live animation, so other holders get just the base handling.
        super.onViewAttachedToWindow(holder)
        if (holder is ItemViewHolder) {
            holder.restartSVGAAnimationIfNeeded()
        }
    }

    class SectionViewHolder(
        private val binding: LayoutTodayRecommendDialogSectionBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * fakeBold runs once per holder because the bold styling does not depend on the bound row.
         */
        init {
            binding.title.fakeBold()
        }

        fun bind(itemUiState: TodayRecommendDialogItemUiState) {
            binding.title.text = itemUiState.moduleTitle
        }
    }

    class BottomViewHolder(
        private val binding: LayoutTodayRecommendDialogBottomBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind(itemUiState: TodayRecommendDialogItemUiState) {
            binding.title.text = itemUiState.moduleTitle
        }
    }

    /**
     * 任务条目ViewHolder
     */
    class ItemViewHolder(
        private val binding: LayoutItemTodayRecommendBinding,
        private val onClick: (TodayRecommendDialogItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener, background and margins are set once per holder, not per bind, because they
         * are the same for every task card and the holder is reused across rows.
         */
        init {
            // 防止快速重复点击（600ms 内只响应一次）
            binding.root.setOnClickListener { view ->
                if (SystemClock.elapsedRealtime() - ((view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600L) {
                    // A negative bindingAdapterPosition means the row has no current adapter
                    // position, so the tap is dropped. The item is read from currentList at tap
                    // time rather than kept from bind, so it matches the latest submitted list.
                    bindingAdapterPosition.takeIf { it >= 0 }?.let {
                        val item = (bindingAdapter as TodayRecommendDialogAdapter).currentList[it]
                        onClick(item)
                    }
                    // The last accepted tap time lives in a tag on the view itself. For example, a
                    // tap accepted at 10000 ms blocks taps until after 10600 ms, and a tap at
                    // 10500 ms is ignored without moving the clock.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            binding.root.background = ContextCompat.getDrawable(IAppContext.application, R.drawable.bg_dialog_item_today_recommend)
            // RecyclerView's layout params extend MarginLayoutParams, so the cast holds for a
            // layout inflated against the RecyclerView parent. The 6dp top and bottom margins
            // leave 12dp between adjacent cards.
            val params = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 6.dp
                bottomMargin = 6.dp
                leftMargin = 16.dp
                rightMargin = 16.dp
            }
            binding.root.layoutParams = params
            binding.tvTitle.fakeBold()
            binding.tvTag.fakeBold()
        }

        fun bind(itemUiState: TodayRecommendDialogItemUiState) {
            // A row without dataItem is neither bound nor logged.
            val item = itemUiState.dataItem ?: return
            // The show event fires on every bind, so a card that scrolls off and back, or is
            // rebound after a list update, logs again.
            trackTodayRecommendTaskCardShow(
                itemUiState.dataItem!!.taskType,
                itemUiState.dataItem!!.clazzLessonNumber,
                itemUiState.index,
                "任务列表页"
            )
            // 1. Tag
            binding.tvTag.text = item.tag

            // 2. 标题和副标题
            binding.tvTitle.text = item.title
            binding.tvSubTitle.text = item.subTitle

            // 4. 底部tag list
            val tag4List = item.bottomRightTagList
            // The icon, tag1 and tag2 are each shown or hidden on their own. Every branch sets
            // visibility, so a recycled view keeps nothing from the previous row.
            if (tag4List.tagIcon.isNotEmpty()) {
                binding.ivSchool.visible()
                Glide.with(IAppContext.application).load(tag4List.tagIcon).into(binding.ivSchool)
            } else {
                binding.ivSchool.gone()
            }
            if (tag4List.tag1.isNotEmpty()) {
                binding.tvSchool.visible()
                binding.tvSchool.text = tag4List.tag1
            } else {
                binding.tvSchool.gone()
            }
            if (tag4List.tag2.isNotEmpty()) {
                binding.tvClassRoom.visible()
                binding.tvClassRoom.text = tag4List.tag2
            } else {
                binding.tvClassRoom.gone()
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing subTag hides the view.
            if (TextUtils.isEmpty(item.subTag)) {
                binding.tvSubTag.gone()
            } else {
                binding.tvSubTag.text = item.subTag
                binding.tvSubTag.visible()
            }

            // 5. Button 和直播
            if (!TextUtils.isEmpty(item.buttonDesc) && item.hasButton) {
                // The button needs both hasButton and non-empty text; either one alone hides it.
                binding.itemButton.text = item.buttonDesc
                binding.itemButton.visible()
            } else {
                binding.itemButton.gone()
            }

            // Only the LIVE button type shows the live frame. Other types stop the SVGA view, so a
            // recycled card that was live stops playing.
            if (item.buttonType == TaskRemindButtonType.LIVE.value) {
                binding.flLive.visible()
                // 直播 svga 动画
                startSvgaAnimation()
            } else {
                binding.flLive.gone()
                binding.itemLiveSvga.stopAnimation()
            }

            // 6. 底部
            if (item.hasBottomTag) {
                // The hint text is set only when the bottom area is shown, and its icon is
                // separately optional inside it.
                binding.bottomView.visible()
                binding.tvBottomHint.text = item.bottomTag
                if (!TextUtils.isEmpty(item.bottomTagIcon)) {
                    binding.ivBottomIcon.visible()
                    Glide.with(IAppContext.application).load(item.bottomTagIcon)
                        .into(binding.ivBottomIcon)
                } else {
                    binding.ivBottomIcon.gone()
                }
            } else {
                binding.bottomView.gone()
            }
        }

        /**
         * Each call creates a new parser and decodes the asset again asynchronously. Playback
         * starts only once onComplete delivers the entity, and on error the view is stopped with
         * clear set to true.
         */
        private fun startSvgaAnimation() = binding.itemLiveSvga.let { svgaView ->
            SVGAParser(svgaView.context).decodeFromAssets("task_remind_live.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        svgaView.setImageDrawable(drawable)
                        svgaView.startAnimation()
                    }

                    override fun onError() {
                        svgaView.stopAnimation(true)
                    }
                })
        }

        /**
         * Called from onViewAttachedToWindow. The visibility of flLive, set in bind, is what
         * records whether this row is live.
         */
        fun restartSVGAAnimationIfNeeded() {
            // 仅当直播区域可见时才重新启动动画
            if (binding.flLive.isVisible()) {
                startSvgaAnimation()
            }
        }
    }
}
