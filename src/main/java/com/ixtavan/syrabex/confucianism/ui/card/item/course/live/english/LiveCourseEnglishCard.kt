/*
 * Card wrapper that creates a LiveCourseEnglishCardView, which fills the parent's width and wraps
 * its content height. It keeps that view and passes each bind's course data, position, page info
 * and listener on to it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.english

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 * 直播课卡片
 */
class LiveCourseEnglishCard :
    Card() {

    init {
        setCardCode(10028)
    }

    private var mLiveCourseCardView: LiveCourseEnglishCardView? = null

    override fun initView(context: Context): View {
        val view = LiveCourseEnglishCardView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Kept so bindData can reach the view; if bindData runs before initView, the view is null
        // and nothing is shown.
        mLiveCourseCardView = view

        return view
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        // Data that is null or not a CourseInfoDto is ignored, so the view keeps whatever it
        // showed before.
        val course = cardData as? CourseInfoDto ?: return
        mLiveCourseCardView?.bindData(
            course,
            position,
            cardPageInfo ,
            listener
        )
    }
}
