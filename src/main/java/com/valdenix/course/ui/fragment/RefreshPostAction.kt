/*
 * When invoked, it queues a task on the courses view's UI-thread message queue, and that task
 * posts a HomeRecommendFeedRefreshEvent to the default EventBus.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.course.event.HomeRecommendFeedRefreshEvent
import org.greenrobot.eventbus.EventBus

internal class RefreshPostAction(private val fragment: SubjectFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.subjectCoursesView.post {
            EventBus.getDefault()
                .post(HomeRecommendFeedRefreshEvent())
        }
    }
}
