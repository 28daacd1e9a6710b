/*
 * Wraps CourseReviewCardView as a Card. initView builds the view at full width and content height,
 * and bindData forwards CourseInfoDto data to that view and logs it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog

class CourseReviewCard:Card() {

    private var studyLessonView: CourseReviewCardView?=null

    init {
        // A fixed code assigned to the inherited cardCode when the card is created.
        cardCode = 10012
    }

    override fun initView(context: Context): View {
        studyLessonView = CourseReviewCardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return studyLessonView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data of any other type, or null, is ignored. If initView has not run yet, the safe call
        // skips binding the view but the log line still prints.
        val courseInfo = cardData as? CourseInfoDto
        if (courseInfo!=null) {
            studyLessonView?.bindData(courseInfo,position,cardPageInfo,listener)
            XLog.d("review","bindData -> "+" resourceUrl = "+courseInfo.resourceUrl+",name = "+courseInfo.courseName)
        }

    }
}
