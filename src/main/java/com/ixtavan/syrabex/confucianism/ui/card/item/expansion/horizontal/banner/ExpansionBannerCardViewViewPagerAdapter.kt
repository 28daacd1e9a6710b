/*
 * Gives the pager an endless list backed by one copy of the items. The count is Int.MAX_VALUE
 * whenever data exists, and every position is reduced modulo the real size to pick an item. Each
 * item's cardCode serves as the view type and chooses the holder class.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item.BaseExpansionBannerItemViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item.ExpansionBannerItemIdiomGameViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item.ExpansionBannerItemPictureBookViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item.ExpansionBannerItemPinyinViewHolder
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item.ExpansionBannerItemVideoViewHolder

class ExpansionBannerCardViewViewPagerAdapter(private val context: Context) : RecyclerView.Adapter<BaseExpansionBannerItemViewHolder>() {

    private val bannerItemDataList: MutableList<ExpansionItemCardDto> = mutableListOf()

    /**
     * Holds its own list of the given items, so later changes to the caller's list show only after
     * another setData. Every call refreshes the whole pager.
     */
    fun setData(data: MutableList<ExpansionItemCardDto>) {
        bannerItemDataList.clear()
        bannerItemDataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 4 items, position 10 maps to item 2. This never runs with an empty list,
        // because the count is then 0.
        return bannerItemDataList[position % bannerItemDataList.size].cardCode
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseExpansionBannerItemViewHolder {
        // Codes with no dedicated holder, such as 10042 or 0, get the base holder.
        return when(viewType) {
            10015 -> {
                ExpansionBannerItemVideoViewHolder(context)
            }
            10040 -> {
                ExpansionBannerItemIdiomGameViewHolder(context)
            }
            10016 -> {
                ExpansionBannerItemPictureBookViewHolder(context)
            }
            10017 -> {
                ExpansionBannerItemPinyinViewHolder(context)
            }
            else -> BaseExpansionBannerItemViewHolder(context)

        }
    }

    override fun onBindViewHolder(holder: BaseExpansionBannerItemViewHolder, position: Int) {
        holder.bindData(bannerItemDataList[position % bannerItemDataList.size])
    }

    override fun getItemCount(): Int {
        // Returning 0 for an empty list keeps the modulo lookups above from dividing by zero.
        return if (bannerItemDataList.isEmpty()) 0 else Int.MAX_VALUE
    }

}
