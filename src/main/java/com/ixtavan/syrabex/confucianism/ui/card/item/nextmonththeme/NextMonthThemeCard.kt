/*
 * Card registered under code 10003; initView builds a NextMonthThemeCardView and keeps a reference
 * to it in coursePrepareCardView.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.nextmonththeme

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 * 下月主题
 */
class NextMonthThemeCard : Card() {
    private var coursePrepareCardView: NextMonthThemeCardView? = null

    init {
        cardCode = 10003
    }

    override fun initView(context: Context): View {
        // The also block stores the same instance it returns, so the field always points at the
        // view this card hands back.
        return NextMonthThemeCardView(context).also {
            coursePrepareCardView = it
        }
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {

    }

}
