/*
 * Shows a regular course card by inflating its layout and handing display to the inner course info
 * view. bindData stores the course and page info and makes this view its own click handler. A
 * click acts only after a bind and only on a StudyFragmentCardPageInfo page. It then runs the
 * shared jump logic and sends two analytics events naming the course and its lock status.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.StudyFragmentCardPageInfo
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants

/**
 * 普通课程卡片视图
 */

open class CourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * This is protected so subclasses can reach the inner view; it is assigned right after
     * inflation.
     */
    protected var contentView: CourseInfoView

    private var mCourseInfoDto: CourseInfoDto? = null
    private var mPageInfo: CardPageInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course, this)
        contentView = findViewById(R.id.lesson_content_view)
    }

    open fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        mPageInfo = cardPageInfo
        contentView.bindData(courseInfoDto, position, cardPageInfo, listener)
        // This runs again on each bind, so a reused card keeps one handler.
        setOnClickListenerWithoutEffectAndSound(this)
    }

    override fun onClick(v: View?) {
        // Before the first bind, the stored course is null and clicks are ignored.
        if (v == this && mCourseInfoDto != null) {
            // On any other page info type, a click neither navigates nor reports.
            if(mPageInfo is StudyFragmentCardPageInfo) {
                // 统一处理跳转逻辑
                CourseCardJumpHelper.onJump(context, mCourseInfoDto!!, contentView.getCover(), this)

                //老埋点
                val map = hashMapOf(
                    "course" to mCourseInfoDto?.courseName + "_" + mCourseInfoDto?.courseTypeName,
                    "lock_status" to if (mCourseInfoDto?.isOpen == 1) "是" else "否"
                )
                ReportConstants.report("gx_second_homepage_click_course", map)

                //火山埋点--二级首页课程点击
                VolcReportConstants.onEvent("yd_second_homepage_click_course")
                    .addParam(
                        "course",
                        mCourseInfoDto?.courseName + "_" + mCourseInfoDto?.courseTypeName
                    )
                    .addParam("lock_status", if (mCourseInfoDto?.isOpen == 1) "是" else "否")
                    .report()
            }
        }
    }
}
