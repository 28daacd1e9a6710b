/*
 * Card for one matching answer option. initView creates one EvaluationMatchingView and keeps it.
 * bindData hands the view an AnswerDto together with the position, page info and listener, which
 * the view needs for its selection state and its click.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.matching

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto

class EvaluationMatchingCard : Card() {

    private var matchingView: EvaluationMatchingView? = null

    init {
        cardCode = 10006
    }

    override fun initView(context: Context): View {
        matchingView = EvaluationMatchingView(context)
        return matchingView!!
    }

    /**
     * Data that is not an AnswerDto, including null, is dropped without touching the view.
     */
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? AnswerDto)?.let { matchingView?.bindData(it, position, cardPageInfo, listener) }
    }
}
