/*
 * View for an idiom game course square. bindData builds the square config from the course, lets
 * the base view draw the cover and name, then installs a click handler. Open courses load and jump
 * through a CourseResourceLoadAndJumpProxy and then report the visit; closed ones show the VIP
 * dialog instead.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.idiomgame

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.BaseExpansionSquareView
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base.ExpansionSquareCardConfig
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto

/** 成语游戏课程卡片 View */
class IdiomGameCourseView @JvmOverloads constructor(
    context: Context,
) : BaseExpansionSquareView(context, null) {

    /**
     * Created on the first click on an open course and reused by later clicks, even after the view
     * is rebound to another course.
     */
    var mJumpProxy: CourseResourceLoadAndJumpProxy? = null

    init {
        setPadding(0, 0, 0, 0)
    }

    fun bindData(cardDto: ExpansionCourseDto, position: Int) {
        val baseCardDto = cardDto
        // The span count is turned into a Float, and the VIP mark shows only for courses that are
        // not free.
        val config = ExpansionSquareCardConfig.Builder(
            cardDto.spanCnt * 1.0f,
            position
        )
            .showVip(!cardDto.isFree)
            .contentLines(2)
            .build()

        super.bindData(
            baseCardDto.courseCoverUrl,
            13,
            baseCardDto.courseName,
            0,
            config
        )

        setOnClickListenerWithoutEffect {
            if (cardDto.isOpen) {
                mJumpProxy = mJumpProxy ?: CourseResourceLoadAndJumpProxy(it.context)
                mJumpProxy?.bindData(cardDto.getCourseInfoDto(), null, 3)
                mJumpProxy?.loadAndJump()

                ExpansionJumpHelper.reportExpansionRecord(cardDto.courseId, cardDto.courseTypeId)
            } else {
                ExpansionJumpHelper.getVipDialog(it.context, true).show()
            }
        }
    }
}
