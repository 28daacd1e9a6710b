/*
 * Inflates a simple study-page header and pads it to sit below the status bar. bindData stores the
 * course page info and, depending on UserConstants.isBuy(), either shows a jump action or hides
 * it. The jump action routes to the month theme activity with that page info and reports a click
 * event.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.simple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.utils.getStatusBarHeight
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.report.ReportConstants
import com.ixtavan.user.UserConstants

class StudyFragmentHeaderV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private var mPageInfo: CoursePageInfo? = null
    private val mTitle: StudyFragmentHeaderTitleTextViewV2
    private val mJumpAction: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_study_simple_header, this)
        // Top padding equal to the status bar height pushes the inflated content below the bar.
        setPadding(0, getStatusBarHeight(context), 0, 0)
        mTitle = findViewById(R.id.title)
        mJumpAction = findViewById(R.id.jump_action)
    }

    fun bindData(data: CoursePageInfo) {
        mPageInfo = data
        if (UserConstants.isBuy()) {
            mJumpAction.visibility = VISIBLE
            mJumpAction.setOnClickListener {
                ARouter.getInstance().build("/ui/MonthThemeActivity")
                    .withSerializable("activity_month_theme_course_page_info", mPageInfo)
                    .navigation(context)
                ReportConstants.report("gx_learn_page_click_switch_month_theme")
            }
        }else {
            mJumpAction.visibility = GONE
        }
    }
}
