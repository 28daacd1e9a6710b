/*
 * A callable that, when invoked, starts the question scheduler in test mode.
 */
package com.ixtavan.syrabex.course.ui.living.v3

private class OldLiveProvideItemView(private val courseManager: LiveCourseManagerV3) : () -> Unit {
    override fun invoke() {
        //拉流等待触发答题
        courseManager.mLiveCourseQuestionScheduler.activate(testMode = true)
    }
}
