/*
 * Shows a card as one horizontally scrolling row. initView builds the list view, its adapter and
 * its spacing decoration, and bindData later passes the collection's content list to that same
 * adapter. initView must run before bindData, because mAdapter stays null until then and bindData
 * would do nothing.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalCardAdapter
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalRecyclerView

class ExpansionRadioCard : Card() {
    private var mHorizontalRecyclerView: ExpansionHorizontalRecyclerView? = null
    private var mAdapter: ExpansionHorizontalCardAdapter? = null

    init {
        // This is set in init, so every instance of this card carries this code from construction
        // onward.
        cardCode = 10041
    }

    override fun initView(context: Context): View {
        mHorizontalRecyclerView = ExpansionHorizontalRecyclerView(context)
        mAdapter = ExpansionHorizontalCardAdapter(context)
        mHorizontalRecyclerView?.adapter = mAdapter
        mHorizontalRecyclerView?.addItemDecoration(ExpansionRadioCardDecoration())
        // This cannot be null, because the property was assigned a few lines above.
        return mHorizontalRecyclerView!!
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Null or any other data type is ignored, which leaves the adapter's earlier items in
        // place.
        if (cardData is ExpansionCollectionCardDto) {
            mAdapter?.setData(cardData.contentList)
        }
    }
}
