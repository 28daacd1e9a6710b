/*
 * A card with code 10038 whose view is a StudyEndCardView. initView keeps the created view in a
 * field. bindData does nothing with its arguments, so the card shows only what the study-end
 * layout inflates.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.studyend

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.study.end.StudyEndCardView

/**
 *
 *  学习结束卡片
 *
 */
class StudyEndCard : Card() {

    private var coursePrepareCardView: StudyEndCardView? = null

    init {
        setCardCode(10038)
    }

    override fun initView(context: Context): View {
        return StudyEndCardView(context).apply {
            coursePrepareCardView = this
        }
    }

    /**
     * No payload, position or listener changes the view, so each bound row looks the same.
     */
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {

    }
}
