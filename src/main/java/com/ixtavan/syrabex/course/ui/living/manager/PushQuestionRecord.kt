/*
 * Uploads the current question's record when the question view is a QBaseLiveQuestion that returns
 * one; otherwise nothing is pushed.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveCourseManager.pushQuestionRecord() {
    /**
     * 某些题型需要理解数据
     *
     * 并上传理解数据
     */

    val question = questionView as? QBaseLiveQuestion
    if (question != null) {
        val questionRecord =
            question.getQuestionRecord()
        if (questionRecord != null) {
            // The record is filled on the main thread and only then pushed, with 3 as the last
            // argument.
            withContext(Dispatchers.Main) {
                fillQuestionRecord(questionRecord, question)
            }
            mLiveCourseRecordManager.pushRecord(
                questionRecord,
                mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                3,
            )
        }
    }
}
