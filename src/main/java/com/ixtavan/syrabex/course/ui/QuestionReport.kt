/*
 * Sends one answer report through the view model, adding the course table id, and updates the
 * stored right-answer count from the returned value.
 */
package com.ixtavan.syrabex.course.ui

internal suspend fun ReviewLiveCourseActivity.questionReport(
    sessionId: Int,
    uid: String,
    questionId: Int,
    qTypeId: Int,
    stoneVal: Int,
    xmlTojsonResult: String,
    audioFileName: String,
    requestId: String,
    score: Int,
    learnDuration: Long
) {
    val rightCount = viewModel.report(
        sessionId,
        uid,
        questionId,
        qTypeId,
        stoneVal,
        xmlTojsonResult,
        audioFileName,
        requestId,
        score,
        learnDuration,
        mCourseInfoDto.courseTableId
    )
    // A result of -1 leaves the stored count unchanged.
    if (rightCount != -1) viewModel.updateRightCount(rightCount)
}
