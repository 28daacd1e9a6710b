/*
 * Connects the group-class catalogue row to the card framework: initView builds a full-width,
 * content-height CatalogueGroupClassCardView, and bindData then passes each CourseInfoDto to that
 * view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.groupclass

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

class CatalogueGroupClassCard : Card() {
    init {
        this.setCardCode(10047)
    }

    override fun bindData(
            cardData: Any?,
            position: Int,
            cardPageInfo: CardPageInfo?,
            listener: MultiFunctionCardListener?
    ) {
        // Other data types, or a cardView that is not a CatalogueGroupClassCardView, are skipped
        // without any error, and the row keeps whatever it showed before.
        if (cardData is CourseInfoDto) {
            (cardView as? CatalogueGroupClassCardView)?.bindData(cardData)
        }
    }

    override fun initView(context: Context): View {
        val view = CatalogueGroupClassCardView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
