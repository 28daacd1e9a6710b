/*
 * Wraps a section title for the card framework. initView creates a CatalogueSecondTitleCardView
 * and keeps it, and bindData writes the DTO's name straight into that view's title text.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.title

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondTitleCardDto

class CatalogueSecondTitleCard : Card() {
    private var mCardView: CatalogueSecondTitleCardView? = null

    override fun initView(context: Context): View {
        mCardView = CatalogueSecondTitleCardView(context)
        return mCardView as View
    }

    init {
        cardCode = 10030
    }


    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Null or other data types are ignored, and the null-safe mCardView access means binding
        // before initView does nothing instead of throwing.
        val dto = cardData as? CatalogueSecondTitleCardDto
        dto?.let {
            mCardView?.title?.text = dto.name
        }
    }
}
