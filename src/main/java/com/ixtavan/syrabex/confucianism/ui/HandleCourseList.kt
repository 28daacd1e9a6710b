/*
 * Rebuilds the course list from fetched phases: it hides the loader, replaces the adapter's phases
 * and sets an adapter flag. When every required phase is finished, it posts a completion event on
 * the default EventBus. Optional phases are skipped by all checks.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.view.View
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Phase
import org.greenrobot.eventbus.EventBus

fun CourseActivity.handleCourseList(courseList: List<Phase>){
    XLog.d(TAG,"courseList: "+courseList.toString())
    courseViewBinding.loading.visibility = View.GONE
    adapter.phaseList.clear()
    // Reset first so a flag from an earlier list never survives a refresh.
    adapter.isEngUnPreLearn = false

    var isPreLearnOpenButNotFinished = false
    var isLiveCourseLivingOrFinished = false
    var isAllFinished = true
    courseList.forEach {phase ->
        if(!phase.isOptional){
            // Elvis binds tighter than &&, so a null status or isFinish counts as unfinished; an
            // empty list leaves this true.
            isAllFinished = isAllFinished && phase.phaseStatus?.isFinish ?: false
            if(phase.id == "85"){
                val small = phase.phaseStatus?.liveInfo?.liveSmallClassState
                if(small == 3 || small == 4 || small == 5 || small == 6){
                    isLiveCourseLivingOrFinished = true
                }
            }
            // A null isFinish fails the == false test, so it does not set this flag.
            if(phase.id == "89" && phase.phaseStatus?.isOpen == 1 && phase.phaseStatus?.isFinish == false){
                isPreLearnOpenButNotFinished = true
            }
        }
    }
    XLog.d(TAG,"isLiveCourseLivingOrFinished:$isLiveCourseLivingOrFinished  isPreLearnOpenButNotFinished:$isPreLearnOpenButNotFinished")
    // Example: phase "85" in state 4 plus phase "89" open and unfinished sets the flag.
    if(isLiveCourseLivingOrFinished && isPreLearnOpenButNotFinished){
        adapter.isEngUnPreLearn = true
    }
    adapter.phaseList.addAll(courseList)
    adapter.notifyDataSetChanged()
    // Posted so the child size is set after the data change; skipped if layoutManager is null.
    courseViewBinding.courseRv.post {
        layoutManager?.setChildSize(adapter.phaseList.size)
    }
    XLog.d(TAG,"isAllFinished $isAllFinished")
    if(isAllFinished){
        val bus = EventBus.getDefault()
        bus.post(StudyChildFragmentViewModelEvent().apply {
            eventType = 2
            courseInfoDto = this@handleCourseList.courseInfoDto
        })
    }
}
