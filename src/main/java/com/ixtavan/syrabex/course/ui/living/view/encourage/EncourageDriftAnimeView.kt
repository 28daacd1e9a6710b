/*
 * A FrameLayout, inflatable from XML or built in code, that holds one nullable student item view
 * reference, replaced on each bindTargetView call.
 */
package com.ixtavan.syrabex.course.ui.living.view.encourage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView

class EncourageDriftAnimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var realStudentItemView: LiveCourseRealStudentItemView? = null

    /**
     * Passing null clears the held reference.
     */
    fun bindTargetView(liveCourseRealStudentItemView: LiveCourseRealStudentItemView?) {
        this.realStudentItemView = liveCourseRealStudentItemView
    }
}
