/*
 * Drives a RecyclerView of today cards from a mixed list of course cards and marketing cards.
 * submitList wraps each entry, works out first/last flags and the market position, diffs against
 * the current items and sends the changes. getItemViewType picks the marketing view when
 * marketData is present. Each holder passes the wrapper to its view's onBind.
 */
package com.valdenix.cmstemplate.ui.view.flash.today.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.FlashClazzCard
import com.valdenix.cmstemplate.api.model.MarketCardData
import com.valdenix.cmstemplate.ui.view.flash.today.FlashLearnTodayBaseView
import com.valdenix.cmstemplate.ui.view.flash.today.FlashLearnTodayItemView
import com.valdenix.cmstemplate.ui.view.flash.today.FlashLearnTodayLastView

class FlashLearnTodayV2Adapter : RecyclerView.Adapter<FlashLearnTodayV2Adapter.TodayViewHolder>() {

    private var items: List<FlashClazzCardWrapper> = emptyList()

    private val itemViewType = 0
    private val lastViewType = 1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val model = items[position]

        // The view type depends only on whether marketData is non-null, so entries of any other
        // type use the item view.
        return if (model.marketData != null) lastViewType else itemViewType
    }

    /**
     * One callback is reused for every diff; its lists are swapped in before each calculation.
     */
    private val diff: TodayDiff = TodayDiff(emptyList(), emptyList())

    @Synchronized
    fun submitList(newData: List<Any>) {
        // Example: for [card, card, market], the market entry gets position 3, the first card gets
        // isFirst and the market entry gets isLast. apply changes the position on the
        // MarketCardData object that was passed in.
        val transData = newData.mapIndexed { index, it ->
            val data = if (it is FlashClazzCard) it else null
            val marketData = (it as? MarketCardData)?.apply {
                position = index + 1
            }
            val isFirst = index == 0
            val isLast = index == newData.size - 1

            FlashClazzCardWrapper(data, marketData, isFirst, isLast)
        }

        diff.mNewData = transData
        // The current items become the old side before they are replaced below.
        diff.mOldData = items
        // detectMoves is true, so reordered entries can be sent as moves.
        val diffResult = DiffUtil.calculateDiff(diff, true)

        diffResult.dispatchUpdatesTo(this)
        items = transData
    }

    override fun onBindViewHolder(holder: TodayViewHolder, position: Int) = holder.onBind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodayViewHolder {
        // Both views are built from the parent's context and must be Views that implement
        // FlashLearnTodayBaseView, because the holder casts to both.
        val view = if (viewType == lastViewType) FlashLearnTodayLastView(parent.context) else FlashLearnTodayItemView(parent.context)

        return TodayViewHolder(view)
    }

    class TodayViewHolder(private val baseView: FlashLearnTodayBaseView) : RecyclerView.ViewHolder(baseView as View) {

        fun onBind(info: FlashClazzCardWrapper) = baseView.onBind(info)

    }

    // DiffUtil
    class TodayDiff(
        var mOldData: List<FlashClazzCardWrapper>,
        var mNewData: List<FlashClazzCardWrapper>
    ): DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared by toString of data and marketData, along with the edge flags,
            // so a change in a first/last flag rebinds the item.
            return mOldData[oldItemPosition].data.toString() == mNewData[newItemPosition].data.toString() &&
                    mOldData[oldItemPosition].marketData.toString() == mNewData[newItemPosition].marketData.toString() &&
                    mOldData[oldItemPosition].isFirst == mNewData[newItemPosition].isFirst &&
                    mOldData[oldItemPosition].isLast == mNewData[newItemPosition].isLast
        }

        /**
         * Two marketing entries both have null data, so their clazzNumbers match and adId alone
         * tells them apart; two course cards are told apart the same way by clazzNumber.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // 同时比较课程编号与市场化数据的广告 id
            return mOldData[oldItemPosition].data?.clazzNumber == mNewData[newItemPosition].data?.clazzNumber &&
                    mOldData[oldItemPosition].marketData?.adId == mNewData[newItemPosition].marketData?.adId
        }

        override fun getNewListSize(): Int {
            return mNewData.size
        }

        override fun getOldListSize(): Int {
            return mOldData.size
        }
    }
}
