/*
 * Fills a live record from a question view, overwriting its table id, server time, live time,
 * event type, question id and live status in place.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

internal fun LiveCourseManager.fillQuestionRecord(
        record: LiveCourseLiveRecordDto,
        questionView: QBaseLiveQuestion
) {
    record.tableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
    record.recordServerTime = mTimer.getCurrentTime()
    record.liveTime = mLivePlayerManager.getMainVideoPosition()
    // Fields not set here keep whatever value the record already had.
    record.eventType = 0

    record.questionId = questionView.questionV3.questionId
    record.liveStatus = mLiveStatus
}
