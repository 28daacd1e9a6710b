/*
 * Reports how a run ends: either every group finished, or onError after a detection timeout.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

/**
 * 交互回调接口
 * 用于通知外部交互流程的状态
 */
interface InteractionCallback {
    // 所有组全部完成
    fun onAllGroupsCompleted()

    fun onError()
}
