/*
 * Shows SubData items as InfoCardItemView cards in a RecyclerView. Their layout depends on whether
 * the list is longer than maxLineNum. A short list fills the parent with each card. A longer list
 * uses the expanded view type, and its widths are sized like the multi-card rows. Call
 * submitStudyList instead of submitList so that maxLineNum is in place before the view types are
 * computed. Clicks are debounced per view before they reach clickListener.
 */
package com.valdenix.cmstemplate.ui.adapter.infocard

import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.ui.view.infocard.InfoCardItemView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R

class InfoSingleCardAdapter(
    private val decorationVerticalOffset: Int,
    private val clickListener: (subData: SubData) -> Unit
) : ListAdapter<SubData, InfoSingleCardAdapter.SingleCardViewHolder>(InfoSingleCardAdapter.StudyMaterialDiff()) {
    // 设置的每行条数
    private var maxLineNum = 3

    /**
     * 默认值L:0
     */
    private var defaultViewType = 0

    /**
     * 超出显示的ViewType值：1
     */
    private val expandedViewType = 1

    /**
     * Every position gets the same type, because the type depends only on the list size. For
     * example, 4 items with maxLineNum 3 give expandedViewType everywhere, while 3 items give
     * defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList.size > maxLineNum) {
            expandedViewType
        } else defaultViewType
    }

    /**
     * 额外多设置一个参数
     */
    fun submitStudyList(studyDataList: List<SubData>, maxLineNum: Int) {
        // This is assigned before submitList, so the view types are computed with the new limit.
        this.maxLineNum = maxLineNum
        submitList(studyDataList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleCardViewHolder {
        val itemView = InfoCardItemView(parent.context)

        // Default cards are MATCH_PARENT in both directions. Only expanded cards get a computed
        // width.
        if (viewType == defaultViewType) {
            val layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            itemView.layoutParams = layoutParams
        }else {
            if (DisplayUtils.getScreenWidth(IAppContext.application, true) < 670) {
                //适配长屏和短屏显示
                val itemWidth =
                    (parent.measuredWidth - parent.paddingStart - decorationVerticalOffset - reservedWidth)
                // With measuredWidth 1000, paddingStart 20, offset 10 and a reserved 100 px, this
                // gives 1000 - 20 - 10 - 100 = 870 px.
                val layoutParams =
                    RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
                itemView.layoutParams = layoutParams
            } else {
                // Two cards per width, so the offset is taken twice: (1000 - 20 - 20 - 100) / 2 =
                // 430 px.
                val itemWidth =
                    (parent.measuredWidth - parent.paddingStart - decorationVerticalOffset * 2 - reservedWidth) / 2
                val layoutParams =
                    RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
                itemView.layoutParams = layoutParams
            }
        }

        return SingleCardViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: SingleCardViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class SingleCardViewHolder(
        private val childView: InfoCardItemView,
        clickListener: (subData: SubData) -> Unit
    ) : RecyclerView.ViewHolder(childView) {
        private var subData: SubData? = null

        init {
            childView.setOnClickListener {
                // The time of the last accepted click is stored as a tag on the view itself, so
                // each card keeps its own time. A missing tag counts as 0, which lets the first
                // click through.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                // Clicks within 600 ms of the last accepted one are dropped. The time is stored
                // even when subData is still null.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    subData?.run {
                        clickListener(this)
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun onBind(studyData: SubData) {
            this.subData = studyData
            childView.fitChildData(studyData)
        }
    }

    class StudyMaterialDiff : DiffUtil.ItemCallback<SubData>() {
        override fun areItemsTheSame(oldItem: SubData, newItem: SubData): Boolean {
            // Items are matched by number alone. Other differences are left to areContentsTheSame,
            // which uses equals.
            return oldItem.number == newItem.number
        }

        override fun areContentsTheSame(oldItem: SubData, newItem: SubData): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is reserved in density-scaled units via getDp and is subtracted before the width is
     * split.
     */
    private val reservedWidth = getDp(12 + 12 + 23 + 4)
}
