/*
 * Callbacks for reporting playback lag and courseware errors and for fetching the current question
 * view, which may be null.
 */
package com.ixtavan.syrabex.course.ui.living.listener

import com.ixtavan.syrabex.course.question.view.BaseQuestionView

interface ILiveCoursePlayerLagListener {
    //卡顿毫秒
    fun onLagReport(name:String,lagTime: Float)

    fun getCurrentQuestionView():BaseQuestionView?

    fun onLag()

    fun onCourseWareError()
}
