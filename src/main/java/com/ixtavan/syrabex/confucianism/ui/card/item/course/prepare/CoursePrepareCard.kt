/*
 * Wraps a CoursePrepareCardView in the card framework: initView creates and keeps the view, and
 * bindData forwards each BeforeClassInfoDto to it, together with the page info and the listener.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.course.data.BeforeClassInfoDto

class CoursePrepareCard : Card() {
    private var coursePrepareCardView: CoursePrepareCardView? = null

    init {
        setCardCode(10002)
    }

    override fun initView(context: Context): View {
        coursePrepareCardView = CoursePrepareCardView(context, null)
        return coursePrepareCardView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data that is not a BeforeClassInfoDto is dropped, so the view keeps its previous
        // content.
        val dto = cardData as? BeforeClassInfoDto ?: return
        coursePrepareCardView?.bindData(dto, position, cardPageInfo, listener)
    }
}
