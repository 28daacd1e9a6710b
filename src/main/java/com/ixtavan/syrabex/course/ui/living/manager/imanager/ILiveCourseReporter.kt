/*
 * Reports interaction start and end, and creates request IDs.
 */
package com.ixtavan.syrabex.course.ui.living.manager.imanager

/**
 * None of the three methods has a default body.
 */
interface ILiveCourseReporter {
    fun reportInteractStart()
    fun reportInteractEnd(correct: Boolean)

    /**
     * 生成请求requestId
     */
    fun generateRequestId(): String
}
