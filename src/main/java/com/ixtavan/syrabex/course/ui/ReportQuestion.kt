package com.ixtavan.syrabex.course.ui

/**
 * @param questionId  题目id
 * @param qTypeId 题目类型id
 * @param xmlTojsonResult  评测组件返回的XML转换成的JSON字符串
 * @param score 题目得分
 * @param learnDuration 本次学习时长
 */
suspend fun reportQuestion(activity: ReviewLiveCourseActivity, sessionId: Int, uid: String, questionId: Int, qTypeId: Int, stoneVal: Int, xmlTojsonResult: String, audioFileName: String, requestId: String, score: Int, learnDuration: Long) {
    // The new correct-answer count comes back from the report call; -1 means there is nothing to
    // update.
    val newRightCount = activity.viewModel.report(sessionId, uid, questionId, qTypeId, stoneVal, xmlTojsonResult, audioFileName, requestId, score, learnDuration, activity.mCourseInfoDto.courseTableId)
    //更新魔法石个数
    if (newRightCount != -1) {
        activity.viewModel.updateRightCount(newRightCount)
    }
}
