/*
 * Shows one day's history-learning record. bind applies fixed padding, fills the date and weekday
 * labels, builds the rank line from coloured segments, and rebuilds the row of per-task detail
 * entries. Each detail entry gets an equal share of the row, a finished mark driven by
 * finishStatus, and a divider except after the last entry. The layout is inflated at construction,
 * so a fresh instance can be measured before bind.
 */
package com.valdenix.study2.history_learning.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valdenix.study2.history_learning.bean.HistoryLearningItemDayData
import com.valdenix.study2.history_learning.bean.HistoryLearningItemDayDetailData
import com.valdenix.study2.history_learning.bean.RankInfoData
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.study.databinding.ItemHistoryLearningBinding
import com.callaria.superclass.study.databinding.ItemHistoryLearningDetailViewBinding

class ItemHistoryLearningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Public, so callers can reach the inflated views directly; the layout is attached under this
     * view as soon as it is constructed.
     */
    val binding = ItemHistoryLearningBinding.inflate(LayoutInflater.from(context), this)

    private fun setLearningItemData(learningDataList: List<HistoryLearningItemDayDetailData>) {
        // Cleared first so that rebinding replaces the previous entries instead of appending to
        // them; an empty list leaves the row empty.
        binding.llHistoryLearningContainer.removeAllViews()
        learningDataList.forEachIndexed { index, learningDataItemData ->
            val containerLayoutBinding = ItemHistoryLearningDetailViewBinding.inflate(
                LayoutInflater.from(context),
                binding.llHistoryLearningContainer,
                false)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1f
            containerLayoutBinding.root.layoutParams = layoutParams

            containerLayoutBinding.tvTitle.text = learningDataItemData.title

            containerLayoutBinding.tvContent.text = learningDataItemData.content
            containerLayoutBinding.tvContent.fakeBold(fontWeight = 500)
            containerLayoutBinding.ivFinished.isVisible = learningDataItemData.finishStatus
            // The divider shows on all but the last entry; with 3 entries, indexes 0 and 1 show it
            // and index 2 hides it.
            containerLayoutBinding.viewLine.isVisible = index != learningDataList.size - 1
            binding.llHistoryLearningContainer.addView(containerLayoutBinding.root)
        }
    }

    private fun setRankInfo(rankInfo: RankInfoData) {
        val ssb = SpannableStringBuilder()
        // Each segment gets a bold-or-normal StyleSpan and a colour span over exactly its own
        // text. Color.parseColor throws for an unparseable colour string, which aborts building
        // the whole line.
        rankInfo.contentApp.forEach {
            val fontColorSpan = ForegroundColorSpan(Color.parseColor(it.color))
            val start = ssb.length
            val styleSpan = StyleSpan(if (it.isBold) Typeface.BOLD else Typeface.NORMAL)
            val contentStart = ssb.length
            ssb.append(it.text)
            val contentEnd = ssb.length
            ssb.setSpan(styleSpan, contentStart, contentEnd, SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(fontColorSpan, start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.tvRankInfo.text = SpannedString(ssb)
    }

    fun bind(historyLearningItemDayData: HistoryLearningItemDayData) {
        // Reapplied on every bind: 16dp at the sides, 8dp at top and bottom.
        binding.root.setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        binding.tvDateDesc.text = historyLearningItemDayData.dateDesc
        binding.tvWeekDesc.text = historyLearningItemDayData.dayOfWeekDesc
        setRankInfo(historyLearningItemDayData.rankInfo)

        setLearningItemData(historyLearningItemDayData.learningDataList)
    }
}
