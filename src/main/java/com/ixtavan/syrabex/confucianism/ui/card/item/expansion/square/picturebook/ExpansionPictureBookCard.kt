/*
 * Supplies a list card that shows one picture-book expansion item in a square view and opens it on
 * click. The host calls initView first to build and keep the view. It then calls bindData, which
 * fills the view from an ExpansionItemCardDto and sets a click action. That action jumps using the
 * item's content id and course-table id, then reports the record.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.picturebook

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

class ExpansionPictureBookCard : Card() {

    private var mPictureBookView: ExpansionPictureBookCardView? = null

    init {
        setCardCode(10016)
    }

    override fun initView(context: Context): View {
        mPictureBookView =
            ExpansionPictureBookCardView(context)
        return mPictureBookView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Any other payload, or null, casts to null, so nothing is bound and no click action is
        // set.
        val cardDto = cardData as? ExpansionItemCardDto
        cardDto?.let {
            mPictureBookView?.bindData(cardDto)
            mPictureBookView?.setOnClickListenerWithoutEffect {
                ExpansionJumpHelper.jumpToPictureHomeActivity(
                    it.context,
                    cardDto.contentId,
                    cardDto.courseTableId,
                    0,
                )
                ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
            }
        }
    }
}
