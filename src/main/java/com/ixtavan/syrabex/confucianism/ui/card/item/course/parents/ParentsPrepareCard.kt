/*
 * Registers the parents-prepare card under code 10026. Before it hands data to its
 * ParentsPrepareCardView, it overwrites two fields on the bound CourseInfoDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.parents

import android.content.Context
import android.view.View
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.R

class ParentsPrepareCard: Card() {

    init {
        cardCode = 10026
    }

    override fun initView(context: Context): View {
        return ParentsPrepareCardView(context)
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CourseInfoDto)?.let {
            // These writes change the caller's DTO object itself. After binding it stays marked
            // open and holds this fixed cover, whatever values it had before.
            it.isOpen = 1
            it.courseCoverId = R.mipmap.cover_parents_prepare_course_card
            (cardView as? ParentsPrepareCardView)?.bindData(it, position, cardPageInfo, listener)
        }
    }
}
