/*
 * Card that shows one ExpansionCourseDto as an IdiomGameCourseView. initView creates the view, and
 * bindData forwards the course and list position to it. Data of any other type leaves the view
 * untouched, as does a cardView that is missing or of another type.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.idiomgame

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto

/** 成语游戏课程卡片 */
class IdiomGameCourseCard : Card() {

    init {
        cardCode = 10039
    }

    override fun initView(context: Context): View {
        return IdiomGameCourseView(context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?,
    ) {
        // Any payload that is not a course becomes null, so the bind below is skipped.
        val cardDto = if (cardData is ExpansionCourseDto) cardData else null
        val courseView = cardView as? IdiomGameCourseView
        cardDto?.let {
            courseView?.bindData(it, position = position)
        }
    }


}
