/*
 * Wraps a week's course info for the card framework. initView creates and keeps a
 * CatalogueThirdWeekCardView, and bindData forwards a CatalogueThirdWeekInfoDto to that view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdWeekInfoDto

class CatalogueThirdWeekCard : Card() {
    private var mCardView: CatalogueThirdWeekCardView? = null

    override fun initView(context: Context): View {
        mCardView = CatalogueThirdWeekCardView(context)
        return mCardView as View
    }

    init {
        cardCode = 10031
    }


    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Null or other data types are ignored, and the null-safe call skips binding if initView
        // has not run yet.
        val dto = cardData as? CatalogueThirdWeekInfoDto
        dto?.let {
            mCardView?.bindData(it)
        }
    }
}
