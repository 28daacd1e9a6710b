/*
 * ListAdapter for today's plan stage cards, diffed with todayPlanStageInfoDiff. Each card is sized
 * once, when its holder is created, from the parent's measured width and height, so the parent
 * must already be measured by then. Holders hide the connector line on the last card, bind the
 * stage info into the card view, and pass clicks to onItemClick through a 600 ms debounce kept in
 * the view's tag.
 */
package com.valdenix.study2.newhomepage.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.study.databinding.LayoutItemStageCardBinding
import kotlin.math.roundToInt

class TodayPlanStageCardAdapter(
    private val onItemClick: (item: TodayPlanStageInfo) -> Unit,
) : ListAdapter<TodayPlanStageInfo, TodayPlanStageCardAdapter.TodayPlanStageCardViewHolder>(todayPlanStageInfoDiff) {
    /**
     * Per-card width comes from the parent's measured width and the current itemCount. On tablets,
     * up to 4 cards share the width evenly and more get a fixed 160dp. On phones, up to 3 share it
     * evenly and more divide it by 3.5. For example, a 1080 px phone parent gives 540 with 2
     * items, and 1080/3.5 = 308.57, rounded to 309, with 5 items.
     */
    fun measureItemWidth(view: View): Int {
        return if (DisplayUtils.isTablet(view.context)) {
            if (itemCount <= 4) {
                (view.measuredWidth.toFloat() / itemCount).roundToInt()
            } else {
                160.dp
            }
        } else {
            if (itemCount <= 3) {
                (view.measuredWidth.toFloat() / itemCount).roundToInt()
            } else {
                (view.measuredWidth / 3.5F).roundToInt()
            }
        }
    }

    override fun onBindViewHolder(
        holder: TodayPlanStageCardViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // The whole current list is passed so the holder can tell whether its item is the last
        // one.
        holder.bind(item, currentList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TodayPlanStageCardViewHolder {
        val binding =
            LayoutItemStageCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        // Width is fixed here from the current itemCount, and recycled holders keep it when
        // rebound. Height copies the parent's measured height.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(
                measureItemWidth(parent),
                parent.measuredHeight,
            )
        MyLogger.d("TodayPlanStageInfo", "item: width: ${binding.root.layoutParams.width},height: ${binding.root.layoutParams.height}")
        return TodayPlanStageCardViewHolder(binding, onItemClick)
    }

    class TodayPlanStageCardViewHolder(
        val binding: LayoutItemStageCardBinding,
        val onItemClick: (item: TodayPlanStageInfo) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            todayPlanStageInfo: TodayPlanStageInfo,
            totalList: List<TodayPlanStageInfo>,
        ) {
            // Compared with equals against the last element, so any item equal to the last one
            // also hides its line.
            if (totalList.last() == todayPlanStageInfo) {
                binding.stageCardLine.gone()
            } else {
                binding.stageCardLine.visible()
            }
            binding.viewTodayPlanStageCard.bind(todayPlanStageInfo)
            // Each bind sets a new listener that captures the item just bound.
            binding.viewTodayPlanStageCard.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The time of the last accepted click is stored in the view's tag under
                        // fastClickKey. A missing tag counts as 0, so the first click always
                        // fires.
                        val lastClickTime: Long = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                        val currentTime = SystemClock.elapsedRealtime()
                        // Clicks within 600 ms of the last accepted one are dropped. For example,
                        // with the last click at 10,000 ms, a click at 10,400 is ignored and one
                        // at 10,700 fires. The new time is read after the callback returns.
                        if (currentTime - lastClickTime > 600L) {
                            onItemClick.invoke(todayPlanStageInfo)
                            v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                        }
                    }
                },
            )
        }
    }
}
