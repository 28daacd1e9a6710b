/*
 * Registers a list card under code 10036 whose view is a ParentsCourseCardView, and passes bound
 * data on to that view only when the data is a CourseInfoDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.parents

import android.content.Context
import android.view.View
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

class ParentsCourseCard : Card() {

    init {
        this.cardCode = 10036
    }

    override fun initView(context: Context): View {
        return ParentsCourseCardView(context)
    }

    /**
     * Data of any other type, or null, is skipped, so the view keeps showing whatever it was last
     * bound with.
     */
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CourseInfoDto)?.apply {
            (cardView as ParentsCourseCardView).bindData(this)
        }
    }
}
