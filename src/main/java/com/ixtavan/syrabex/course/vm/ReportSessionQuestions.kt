/*
 * Reports each question of a session with fixed values, then reports the session itself.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.user.UserConstants

suspend fun PhaseViewModel.reportSessionQuestions(value: Session) {
    value.questionList.forEach {
        // Advanced before each report, so it grows by one per question.
        currentQuestionPosition++
        reportInternal(
            value.sessionId,
            UserConstants.userInfo.uid,
            it.questionId,
            it.qTypeId,
            3,
            "",
            "",
            "",
            100,
            0L,
            phaseInfo.id,
            mCourseInfoDto.courseTableId
        )
    }
    // Runs only after every question report has returned, since each call is awaited in turn.
    reportSession(mCourseInfoDto.courseTableId)
}
