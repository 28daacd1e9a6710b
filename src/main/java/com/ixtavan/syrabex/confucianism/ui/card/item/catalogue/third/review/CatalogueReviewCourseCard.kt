/*
 * Registers a list card with code 10033 whose view is a CatalogueReviewCourseCardView. initView
 * creates the view and keeps a reference to it, and bindData later forwards CourseInfoDto data to
 * that view, so initView must run before bindData.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.review

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog

class CatalogueReviewCourseCard : Card() {
    private var studyLessonView: CatalogueReviewCourseCardView? = null

    init {
        cardCode = 10033
    }

    override fun initView(context: Context): View {
        return CatalogueReviewCourseCardView(context).also {
            it.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Kept so bindData can reach the same view; if bindData runs before initView, the safe
            // call skips binding.
            studyLessonView = it
        }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data of any other type is ignored, with no binding and no logging.
        if (cardData is CourseInfoDto) {
            studyLessonView?.bindData(cardData, position, cardPageInfo, listener)
            XLog.d("review", "bindData ->  resourceUrl = ${(cardData).resourceUrl},name = ${(cardData).courseName}")
        }
    }
}
