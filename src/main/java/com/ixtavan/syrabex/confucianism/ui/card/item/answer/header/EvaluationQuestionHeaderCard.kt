/*
 * Shows the header of a choice question. initView creates one EvaluationQuestionHeaderView and
 * keeps it, and bindData forwards header data to that view. initView must run before bindData, or
 * nothing is bound.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.header

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationQuestionHeaderDto

class EvaluationQuestionHeaderCard : Card() {
    private var headerView: EvaluationQuestionHeaderView? = null

    init {
        cardCode = 10010
    }

    override fun initView(context: Context): View {
        headerView = EvaluationQuestionHeaderView(context)
        // The non-null assertion holds because the field was assigned on the line above.
        return headerView!!
    }

    /**
     * Data that is not an EvaluationQuestionHeaderDto, including null, is ignored, and the view
     * keeps its earlier content.
     */
    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        (cardData as? EvaluationQuestionHeaderDto)?.let { headerView?.bindData(it) }
    }
}
