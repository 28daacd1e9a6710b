/*
 * Feeds a horizontal RecyclerView with ExpansionItemCardDto items and picks a view holder for each
 * item from its cardCode. setData replaces the whole list and refreshes every row. getItemViewType
 * returns the item's cardCode, and onCreateViewHolder maps that code to a holder class.
 * onBindViewHolder then hands the item at the same position to holders that extend
 * BaseExpansionHorizontalItemViewHolder.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.BaseExpansionHorizontalItemViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.ExpansionHorizontalItemIdiomGameViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.ExpansionHorizontalItemPictureBookViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.ExpansionHorizontalItemPinyinViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.ExpansionHorizontalItemVideoViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot.item.ExpansionHotRecommendViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio.item.ExpansionRadioViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently.item.ExpansionRecentlyEndViewHolder

/**
 * 横向展示的 数据
 */
class ExpansionHorizontalCardAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val mContext = context
    /**
     * The adapter owns this list: setData copies the caller's items into it, so later changes to
     * the caller's list only show after setData is called again.
     */
    private val bannerItemDataList = mutableListOf<ExpansionItemCardDto>()

    fun setData(list: List<ExpansionItemCardDto>) {
        bannerItemDataList.clear()
        bannerItemDataList.addAll(list)
        // Refreshes every row at once, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // getItemCount returns this list's size, so position is always below the size here and the
        // modulo leaves it unchanged; for example, position 2 of 5 items reads item 2.
        return bannerItemDataList[(position) % bannerItemDataList.size].cardCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 为卡片的 cardCode
        return when (viewType) {
            // Any cardCode not listed here goes to the video holder through the else branch, the
            // same holder that 10015 gets.
            10022 ->
                ExpansionHotRecommendViewHolder(mContext)
            10023 ->
                ExpansionRecentlyEndViewHolder(mContext)
            10040 ->
                ExpansionHorizontalItemIdiomGameViewHolder(mContext)
            10042 ->
                ExpansionRadioViewHolder(mContext)

            10015 -> ExpansionHorizontalItemVideoViewHolder(mContext)
            10016 -> ExpansionHorizontalItemPictureBookViewHolder(mContext)
            10017 -> ExpansionHorizontalItemPinyinViewHolder(mContext)
            else -> ExpansionHorizontalItemVideoViewHolder(mContext)
        }
    }

    override fun getItemCount(): Int = bannerItemDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not extend BaseExpansionHorizontalItemViewHolder are still created but
        // get no data from this adapter.
        if (holder is BaseExpansionHorizontalItemViewHolder) {
            holder.bindData(bannerItemDataList[(position) % bannerItemDataList.size])
        }
    }
}
