/*
 * Registers the idiom game square card under card code 13 and gives it an
 * ExpansionIdiomGameCardView, passing bound data on only when both the data and the view have the
 * expected types.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.idiomgame

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

class ExpansionIdiomGameCard : Card() {

    init {
        // ExpansionIdiomGameCardView.bindData passes the same literal 13 to the base view.
        this.cardCode = 13
    }

    override fun initView(context: Context): View {
        return ExpansionIdiomGameCardView(context)
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data of any other type, or null, ends the call early and leaves the view showing
        // whatever it had before.
        val cardDto = if (cardData is ExpansionItemCardDto) {
            cardData
        } else {
            return
        }
        val view = cardView
        // The view is checked by type rather than cast, so a missing or different view is skipped
        // without an exception.
        if (view is ExpansionIdiomGameCardView) {
            view.bindData(cardDto)
        }
    }
}
