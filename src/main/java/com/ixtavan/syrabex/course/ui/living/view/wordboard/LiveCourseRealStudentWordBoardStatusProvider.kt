/*
 * Lets an implementer expose a settable, nullable word board listener.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

interface LiveCourseRealStudentWordBoardStatusProvider {

    var boardStatusListener: ILiveCourseRealStudentWordBoardListener?

}
