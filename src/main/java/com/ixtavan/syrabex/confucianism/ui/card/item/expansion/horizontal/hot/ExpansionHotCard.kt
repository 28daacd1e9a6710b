/*
 * A card that shows a collection's content list as a horizontally scrolling row. initView must run
 * before bindData: it creates the recycler view, attaches a new adapter and adds the spacing
 * decoration. bindData then hands the content list to that adapter; before initView the adapter is
 * null and binding does nothing.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalCardAdapter
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.ExpansionHorizontalRecyclerView

class ExpansionHotCard : Card() {

	// 横向RecyclerView
	private var mHorizontalRecyclerView: ExpansionHorizontalRecyclerView? = null

	// 适配器
	private var mAdapter: ExpansionHorizontalCardAdapter? = null

	init {
		// Sets the card code to 10020 when the card is constructed.
		setCardCode(10020)
	}

	override fun initView(context: Context): View {
		mHorizontalRecyclerView = ExpansionHorizontalRecyclerView(context)
		mAdapter = ExpansionHorizontalCardAdapter(context)
		mHorizontalRecyclerView?.adapter = mAdapter
		// 设置间距
		mHorizontalRecyclerView?.addItemDecoration(ExpansionHotCardDecoration())
		// Cannot be null here because it was assigned at the start of this method.
		return mHorizontalRecyclerView!!
	}

	override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
		// Null or data of any other type is ignored, which leaves the adapter's previous list on
		// screen.
		val cardDto = cardData as? ExpansionCollectionCardDto
		if (cardDto != null) {
			mAdapter?.setData(cardDto.contentList)
		}
	}

}
