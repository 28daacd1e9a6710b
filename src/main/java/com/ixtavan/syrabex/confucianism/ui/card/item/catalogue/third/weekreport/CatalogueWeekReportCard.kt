/*
 * Registers a card with code 10044 that reuses CatalogueAICourseCardView as its view. initView
 * creates and stores the view, and bindData forwards CourseInfoDto items to it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.weekreport

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.ai.CatalogueAICourseCardView

class CatalogueWeekReportCard : Card() {
    private var studyLessonView: CatalogueAICourseCardView? = null
    init {
        cardCode = 10044
    }

    override fun initView(context: Context): View {
        return CatalogueAICourseCardView(context).also {
            it.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            studyLessonView = it
        }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        if (cardData is CourseInfoDto) {
            // Overwrites the DTO's progress in place before binding, so the view always receives
            // -1, and any other holder of the same object also sees -1.
            cardData.learnProgress = -1
            studyLessonView?.bindData(cardData, position, cardPageInfo, listener)
        }
    }
}
