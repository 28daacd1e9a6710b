/*
 * Keeps the parent real-student item view and only swaps its layout, using the pad layout when
 * RouterPath.IS_PAD equals 1 and the v3 layout for any other value.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView

class LiveCourseRealStudentItemViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LiveCourseRealStudentItemView(context, attrs) {

    override fun getLayoutId(): Int {
        return if (RouterPath.IS_PAD == 1) R.layout.layout_live_course_real_student_v3_pad else R.layout.layout_live_course_real_student_v3
    }
}
