/*
 * Adapts a card slot to show a course: initView builds a full-width, content-height
 * GroupCourseCardView, and bindData hands it a CourseInfoDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.group

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

class GroupCourseCard : Card() {

    init {
        setCardCode(10046)
    }

    /**
     * Does nothing if cardData is not a CourseInfoDto or cardView is not a GroupCourseCardView, so
     * the view keeps its previous content.
     */
    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        (cardData as? CourseInfoDto)?.apply {
            (cardView as? GroupCourseCardView)?.bindData(this)
        }
    }

    override fun initView(context: Context): View {
        return GroupCourseCardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
