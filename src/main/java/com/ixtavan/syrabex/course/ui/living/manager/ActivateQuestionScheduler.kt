/*
 * A callable that, when invoked, activates the manager's question scheduler, passing true.
 */
package com.ixtavan.syrabex.course.ui.living.manager

private class ActivateQuestionScheduler(val manager: LiveCourseManager) : () -> Unit{
    override fun invoke() {
        manager.mLiveCourseQuestionScheduler.activate(true)
    }
}
