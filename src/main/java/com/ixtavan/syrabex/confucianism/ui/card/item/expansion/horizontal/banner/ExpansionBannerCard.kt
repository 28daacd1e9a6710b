/*
 * Wraps the banner view as a card with fixed code 10018. initView builds the view, and bindData
 * passes only ExpansionCollectionCardDto data on to it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto

class ExpansionBannerCard : Card() {

    private var mBannerCardView: ExpansionBannerCardView? = null

    init {
        setCardCode(10018)
    }

    override fun initView(context: Context): View {
        mBannerCardView = ExpansionBannerCardView(context)
        // Non-null here because the view was assigned on the line above.
        return mBannerCardView!!
    }

    override fun bindData(
        data: Any?,
        position: Int,
        info: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Null or any other data type casts to null, leaving the view unchanged. A call before
        // initView also does nothing, because the view is still null.
        val dto = data as? ExpansionCollectionCardDto
        dto?.let {
            mBannerCardView?.bindData(it)
        }
    }
}
