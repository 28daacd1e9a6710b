/*
 * Adapts the card framework to live course items. initView builds one LiveCourseCardView and keeps
 * a reference to it, and bindData forwards each CourseInfoDto to that same view, so initView has
 * to run before bindData for anything to show.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 * 直播课程 卡片
 *
 */
class LiveCourseCard : Card() {
    init {
        setCardCode(10014)
    }

    private var mLiveCourseCardView: LiveCourseCardView? = null

    override fun initView(context: Context): View {
        return LiveCourseCardView(context).apply {
            mLiveCourseCardView = this
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Null data or data of any other type returns here, and the view keeps whatever it showed
        // before.
        val info = cardData as? CourseInfoDto ?: return
        // The safe call skips binding when initView has not created the view yet.
        mLiveCourseCardView?.bindData(info, position, cardPageInfo, listener)
    }
}
