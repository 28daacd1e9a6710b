/*
 * Shows week-report course entries in the regular course card view: initView builds a
 * CourseCardView, and bindData, given a CourseInfoDto, sets its learnProgress to -1 and then
 * passes it on to that view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.weekreport

import android.content.Context
import android.view.View
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardView

class WeekReportCard : Card() {
    init {
        cardCode = 10043
    }

    override fun initView(context: Context): View {
        return CourseCardView(context)
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CourseInfoDto)?.run {
            // This writes into the caller's DTO, so the -1 stays on that object after binding;
            // data that is not a CourseInfoDto, or a view of another type, is ignored.
            learnProgress = -1
            (cardView as? CourseCardView)?.bindData(this, position, cardPageInfo, listener)
        }
    }
}
