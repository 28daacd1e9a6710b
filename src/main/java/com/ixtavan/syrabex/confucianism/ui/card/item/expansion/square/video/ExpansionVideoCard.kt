/*
 * Supplies a list card for a video expansion item in a square view, built by initView and filled
 * by bindData from an ExpansionItemCardDto. Clicking jumps to the video screen with the content
 * and type ids. Unlike the picture-book and pinyin cards, it reports no expansion record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.video

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

class ExpansionVideoCard : Card() {

    private var mCardView: ExpansionVideoCardView? = null

    init {
        setCardCode(10015)
    }

    override fun initView(context: Context): View {
        mCardView =
            ExpansionVideoCardView(context)
        return mCardView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        val cardDto = cardData as? ExpansionItemCardDto
        cardDto?.let {
            mCardView?.bindData(cardDto)
            mCardView?.setOnClickListenerWithoutEffect {
                // The listener captures this bind's cardDto, so rebinding a recycled view sets a
                // click target for the new item.
                ExpansionJumpHelper.jumpToVideoActivity(it.context, cardDto.contentId, cardDto.contentTypeId)
            }
        }
    }
}
