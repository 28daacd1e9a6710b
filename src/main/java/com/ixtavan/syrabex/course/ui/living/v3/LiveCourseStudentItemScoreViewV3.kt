/*
 * Keeps the parent score item view and only chooses its layout, using the pad score layout when
 * RouterPath.IS_PAD equals 1 and the v3 score layout otherwise.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreView

class LiveCourseStudentItemScoreViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LiveCourseStudentItemScoreView(context, attrs) {

    override fun getLayoutId(): Int {
        return if (RouterPath.IS_PAD == 1) R.layout.layout_live_course_student_item_score_view_pad else R.layout.layout_live_course_student_item_score_view_v3
    }
}
