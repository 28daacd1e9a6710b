/*
 * A list card under code 10001 that builds a full-width CourseCardView, keeps it, and forwards
 * course data to it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 * 普通课程卡片
 */

class CourseCard: Card() {

    companion object {
        const val CARD_CODE = 10001
    }

    init {
        setCardCode(CARD_CODE)
    }

    private var studyLessonView: CourseCardView? = null

    override fun initView(context: Context): View {
        return CourseCardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // This reference is what bindData uses; if bindData runs before initView, nothing is
            // shown.
            studyLessonView = this
        }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Null data or any type other than CourseInfoDto is ignored, and the view keeps its
        // earlier content.
        val courseInfoDto = cardData as? CourseInfoDto ?: return
        studyLessonView?.bindData(courseInfoDto, position, cardPageInfo, listener)
    }
}
