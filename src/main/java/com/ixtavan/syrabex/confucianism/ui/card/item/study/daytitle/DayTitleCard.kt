/*
 * A card that shows a day heading as text. initView creates a DayTitleCardView and stores it.
 * bindData then copies the dayTitle of a DayTitleCardDto into that view's title. A payload of
 * another type, a null payload, or a call made before initView leaves the text unchanged.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.daytitle

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.dto.DayTitleCardDto

/**
 * 标题上的日期
 */
class DayTitleCard : Card() {

    private var mCardView: DayTitleCardView? = null

    init {
        setCardCode(10004)
    }


    override fun initView(context: Context): View {
        return DayTitleCardView(context).apply {
            mCardView = this
        }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        val data = cardData as? DayTitleCardDto
        data?.let {
            mCardView?.title?.text = data.dayTitle
        }
    }
}
