/*
 * Registers a card with code 10013 that displays a ClosingReportCardView. initView creates the
 * view and keeps a reference, and bindData hands it ClosingReportCardDto items, so initView must
 * come first.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.closingreport

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.dto.ClosingReportCardDto

class ClosingReportCard : Card() {
    private var coursePrepareCardView: ClosingReportCardView? = null
    init {
        cardCode = 10013
    }

    override fun initView(context: Context): View {
        return ClosingReportCardView(context).also {
            coursePrepareCardView = it
        }
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Data of any other type is ignored and the view is left as it was.
        if (cardData is ClosingReportCardDto) {
            coursePrepareCardView?.bindData(cardData, position, cardPageInfo, listener)
        }
    }
}
