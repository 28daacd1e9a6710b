/*
 * Shows a day's plan tasks in a RecyclerView as task cards, blank gap rows and an expand/collapse
 * toggle row, chosen per item by its uiType. Submitted lists are diffed by DiffCallBack. Card and
 * toggle clicks are sent back through the constructor callbacks, reading the item at the holder's
 * current adapter position in currentList at click time rather than the item last bound. Cards
 * send an exposure event on every bind and restart their live SVGA animation when reattached to
 * the window. Every click listener drops taps that come within 600 ms of the last accepted tap on
 * the same view.
 */
package com.valdenix.study2.newhomepage.adapter

import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskCardShow
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleTaskExpandToggleShow
import com.valdenix.study2.newhomepage.uistate.plan.TodayPlanTaskUiState
import com.valdenix.study2.newhomepage.view.svga.LiveSvgaView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutClazzListSectionExpandToggleBinding
import com.callaria.superclass.study.databinding.LayoutTodayPlanTaskItemBinding
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ktx.R as KtxR
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 今日计划任务列表适配器
 */
class TodayPlanTaskAdapter(
    private val onItemClick: (uiState: TodayPlanTaskUiState) -> Unit,
    private val onLeftAreaClick: (uiState: TodayPlanTaskUiState) -> Unit,
) : ListAdapter<TodayPlanTaskUiState, RecyclerView.ViewHolder>(DiffCallBack) {

    /**
     * The view type is the item's uiType, so onCreateViewHolder and onBindViewHolder must branch
     * on the same TodayPlanTaskUiState constants.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].uiType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Gap items and any uiType not listed here are not bound; GapHolder has no per-item data
        // to show.
        when (getItemViewType(position)) {
            // 正常任务卡片类型
            TodayPlanTaskUiState.TASK_CARD -> (holder as TaskCardHolder).bind(getItem(position))
            // 展开/收起按钮
            TodayPlanTaskUiState.TASK_EXPAND, TodayPlanTaskUiState.TASK_FOLD -> (holder as FooterToggleHolder).bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ViewBinding
        // Any viewType other than TASK_CARD and TASK_GAP gets a FooterToggleHolder, so an
        // unexpected uiType is shown as a toggle row.
        return when (viewType) {
            // 正常任务卡片类型
            TodayPlanTaskUiState.TASK_CARD -> {
                itemBinding = LayoutTodayPlanTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TaskCardHolder(itemBinding, onItemClick, onLeftAreaClick)
            }
            // 间隙填充类型
            TodayPlanTaskUiState.TASK_GAP -> {
                // The gap row reuses the toggle layout; GapHolder hides its text and arrow,
                // leaving an empty padded row.
                itemBinding = LayoutClazzListSectionExpandToggleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GapHolder(itemBinding)
            }
            // 收起/展开按钮类型
            else -> {
                itemBinding = LayoutClazzListSectionExpandToggleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterToggleHolder(itemBinding, onItemClick)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only cards carry SVGA playback; re-entering the window re-decodes it, and that happens
        // only if the live SVGA view is visible.
        if (holder is TaskCardHolder) {
            holder.restartSVGAAnimationIfNeeded()
        }
    }

    /**
     * 任务卡片
     */
    class TaskCardHolder(
        private val binding: LayoutTodayPlanTaskItemBinding,
        private val onItemClick: (uiState: TodayPlanTaskUiState) -> Unit,
        private val onLeftAreaClick: (uiState: TodayPlanTaskUiState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder, not on each bind, so they must look up the current
         * item when the click happens.
         */
        init {
            // 左侧区域点击事件
            binding.vLeftContainer.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) as Long?) ?: 0L
                val currentTime = SystemClock.elapsedRealtime()
                // The last accepted click time is kept in the view's tag under fastClickKey, and a
                // missing tag counts as 0, so the first tap passes. Example: taps at 1000, 1400
                // and 1700 ms; the 1400 tap is dropped (400 ≤ 600), the 1700 tap passes because it
                // is measured against 1000.
                if (currentTime - lastClickTime > 600L) {
                    // bindingAdapterPosition is negative while the item has no position, for
                    // instance during removal; such a tap calls nothing but still resets the 600
                    // ms window.
                    bindingAdapterPosition.takeIf { it >= 0 }?.let {
                        // The cast holds only while this holder is bound by a
                        // TodayPlanTaskAdapter.
                        val adapter = bindingAdapter as TodayPlanTaskAdapter
                        onLeftAreaClick(adapter.currentList[it])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 卡片点击事件
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) as Long?) ?: 0L
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600L) {
                    bindingAdapterPosition.takeIf { it >= 0 }?.let {
                        val adapter = bindingAdapter as TodayPlanTaskAdapter
                        onItemClick(adapter.currentList[it])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.taskTitle.fakeBold(500)
        }

        /**
         * Each call builds a new parser and decodes the asset again; on success a new drawable
         * replaces the old one and plays, on failure playback is stopped with its clear flag set
         * to true.
         */
        private fun startSVGAAnimation() {
            val svgaView: LiveSvgaView = binding.liveSvga
            val parser = SVGAParser(svgaView.context)
            parser.decodeFromAssets("task_remind_live.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val svgaDrawable = SVGADrawable(videoItem)
                    svgaView.setImageDrawable(svgaDrawable)
                    svgaView.startAnimation()
                }

                override fun onError() {
                    svgaView.stopAnimation(true)
                }
            })
        }

        /**
         * Each view is set in both branches of every check, so a recycled holder carries nothing
         * over from its last item.
         */
        fun bind(uiState: TodayPlanTaskUiState) {
            val itemInfo = uiState.taskInfo
            // Fires on every bind, including rebinds of the same task after its content changes.
            trackPlanModuleTaskCardShow(uiState.dayInfo.date, itemInfo.clazzLessonNumber, itemInfo.cardContentType)
            // 上次学习标签
            if (itemInfo.isLastLearning) {
                binding.tvLastLearn.visible()
                binding.tvLastLearn.text = itemInfo.lastLearningTag
            } else {
                binding.tvLastLearn.gone()
            }

            // 完成状态
            binding.taskStatus.isActivated = itemInfo.finishStatus || itemInfo.isSkipLearning

            // 必修标签
            if (itemInfo.isRequiredLearning) {
                binding.taskTag.visible()
                binding.taskTag.text = itemInfo.requiredLearningTag
            } else {
                binding.taskTag.gone()
            }

            // 直播SVGA
            if (itemInfo.isLiving) {
                binding.flLive.visible()
                // This only restarts the drawable already on the view; a new drawable is set only
                // by startSVGAAnimation, which runs on attach.
                binding.liveSvga.startAnimation()
            } else {
                binding.flLive.gone()
            }

            // 标题
            binding.taskTitle.text = itemInfo.title

            // 副标题
            if (!TextUtils.isEmpty(itemInfo.tag) && !TextUtils.isEmpty(itemInfo.subTitle)) {
                binding.vSubtitleDivision.visible()
            } else {
                binding.vSubtitleDivision.gone()
            }

            if (!TextUtils.isEmpty(itemInfo.tag)) {
                binding.tvSubtitlePrefix.text = itemInfo.tag
                binding.tvSubtitlePrefix.visible()
            } else {
                binding.tvSubtitlePrefix.gone()
            }

            if (!TextUtils.isEmpty(itemInfo.subTitle)) {
                binding.tvSubtitleSuffix.text = itemInfo.subTitle
                binding.tvSubtitleSuffix.visible()
            } else {
                // Unlike the prefix, an empty subtitle keeps its space because it is made
                // invisible, not gone.
                binding.tvSubtitleSuffix.invisible()
            }

            // A null or empty URL clears the image, so a recycled card does not keep the previous
            // background.
            if (itemInfo.cardBackgroundUrl.isNullOrEmpty().not()) {
                ImageLoader.getInstance().display(IAppContext.application, itemInfo.cardBackgroundUrl, binding.ivTaskType)
            } else {
                binding.ivTaskType.setImageDrawable(null)
            }
        }

        fun restartSVGAAnimationIfNeeded() {
            // This checks liveSvga's own visibility; bind only toggles its container flLive.
            if (binding.liveSvga.isVisible()) {
                startSVGAAnimation()
            }
        }
    }

    /**
     * 收起/展开按钮
     */
    class FooterToggleHolder(
        private val binding: LayoutClazzListSectionExpandToggleBinding,
        private val onToggleClick: (uiState: TodayPlanTaskUiState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Uses the same 600 ms tag-based tap filter as the card listeners.
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) as Long?) ?: 0L
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600L) {
                    bindingAdapterPosition.takeIf { it >= 0 }?.let {
                        val adapter = bindingAdapter as TodayPlanTaskAdapter
                        onToggleClick(adapter.currentList[it])
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Sets the vertical padding in code for toggle rows only; gap rows keep the layout's
            // own padding.
            binding.root.setPadding(binding.root.paddingLeft, 11.dp, binding.root.paddingRight, 12.dp)
        }

        fun bind(item: TodayPlanTaskUiState) {
            // TASK_FOLD means the list is expanded, so it offers collapse; any other type bound
            // here offers expand and sends its exposure event.
            if (item.uiType == TodayPlanTaskUiState.TASK_FOLD) {
                // 已展开，显示收起按钮
                binding.tvToggleText.text = "收起全部"
                binding.ivToggleArrow.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.study2_ic_up_arrow))
            } else {
                trackPlanModuleTaskExpandToggleShow()
                // 已收起，显示展开按钮
                binding.tvToggleText.text = "展开全部"
                binding.ivToggleArrow.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.study2_ic_down_arrow))
            }
        }
    }

    /**
     * 间隙填充，只有一个Gap占位
     */
    class GapHolder(
        private val binding: LayoutClazzListSectionExpandToggleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Hides the text and arrow so the shared layout becomes a blank spacer row.
         */
        init {
            binding.tvToggleText.gone()
            binding.ivToggleArrow.gone()
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<TodayPlanTaskUiState>() {
        override fun areItemsTheSame(oldItem: TodayPlanTaskUiState, newItem: TodayPlanTaskUiState): Boolean {
            // 间隙item没有id，所以对间隙使用uiType & index 做对比
            return if (oldItem.taskInfo.taskId.isNotEmpty() || newItem.taskInfo.taskId.isNotEmpty()) {
                oldItem.taskInfo.taskId == newItem.taskInfo.taskId
            } else {
                oldItem.uiType == newItem.uiType && oldItem.index == newItem.index
            }
        }

        override fun areContentsTheSame(oldItem: TodayPlanTaskUiState, newItem: TodayPlanTaskUiState): Boolean {
            // The index is not compared, so a moved but otherwise equal item is not rebound.
            return oldItem.uiType == newItem.uiType && oldItem.taskInfo == newItem.taskInfo && oldItem.dayInfo == newItem.dayInfo
        }
    }
}
