/*
 * Builds the same kind of horizontal row as the radio card, but spaced by
 * ExpansionRecentlyCardDecoration. initView creates the list view and its adapter, and bindData
 * passes a collection's content list to that adapter. bindData relies on initView having run
 * first, because before then mAdapter is null and the call does nothing.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalCardAdapter
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalRecyclerView

class ExpansionRecentlyCard : Card() {
    private var mHorizontalRecyclerView: ExpansionHorizontalRecyclerView? = null
    private var mAdapter: ExpansionHorizontalCardAdapter? = null

    init {
        // This is set in init, so every instance reports this code from construction onward.
        cardCode = 10020
    }

    override fun initView(context: Context): View {
        mHorizontalRecyclerView = ExpansionHorizontalRecyclerView(context)
        mAdapter = ExpansionHorizontalCardAdapter(context)
        mHorizontalRecyclerView?.adapter = mAdapter
        mHorizontalRecyclerView?.addItemDecoration(ExpansionRecentlyCardDecoration())
        return mHorizontalRecyclerView!!
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Null or any other data type is ignored, which leaves the adapter's items as they were.
        if (cardData is ExpansionCollectionCardDto) {
            mAdapter?.setData(cardData.contentList)
        }
    }
}
