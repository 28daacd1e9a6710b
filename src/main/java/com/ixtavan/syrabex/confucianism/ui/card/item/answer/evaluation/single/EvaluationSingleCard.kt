/*
 * Adapts EvaluationSingleView to the Card framework under code 10007. initView creates the view
 * and keeps it, and bindData passes only AnswerDto data on to that kept view. If bindData runs
 * before initView, the null view makes binding a silent no-op.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.single

import android.content.Context
import android.view.View

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto

class EvaluationSingleCard : Card() {
    init {
        cardCode = 10007
    }

    /**保存View*/
    private var matchingView: EvaluationSingleView? = null

    override fun initView(context: Context): View {
        matchingView = EvaluationSingleView(context)
        return matchingView!!
    }

    /**绑定数据*/
    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Null or any other data type is ignored, so the view keeps whatever it last showed.
        if (cardData !is AnswerDto) return
        matchingView?.bindData(cardData, position, cardPageInfo, listener)
    }
}
