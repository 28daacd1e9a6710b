/*
 * Supplies a list card for a pinyin expansion item shown in a square view. initView must run
 * before bindData, because bindData reaches the view only through the stored reference and does
 * nothing while it is null. On click it opens the course list by content type id with a fixed 1,
 * then reports the item by its content and type ids.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.pinyin

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

class ExpansionPinyinCard : Card() {

    private var mCardView: ExpansionPinyinCardView? = null

    init {
        setCardCode(10017)
    }

    override fun initView(context: Context): View {
        mCardView =
            ExpansionPinyinCardView(context)
        // Cannot be null here, since it was assigned on the line before.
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
                ExpansionJumpHelper.jumpToCourseListActivity(it.context, cardDto.contentTypeId, 1)
                ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
            }
        }
    }
}
