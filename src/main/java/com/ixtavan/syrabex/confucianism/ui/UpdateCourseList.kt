/*
 * Rebuilds the phase adapter from a new phase list. It hides the loading view, then scans the
 * non-optional phases to see whether all are finished and to set the combined flag for phases 85
 * and 89. It then replaces the adapter data and refreshes it. After that it updates the layout
 * manager's child count, and if every required phase is finished it posts an EventBus event
 * carrying the course info.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.view.View
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Phase
import com.growingio.android.sdk.autoburry.VdsAgent
import org.greenrobot.eventbus.EventBus

/**
 * 更新课程列表
 */
fun CourseActivity.updateCourseList( courseList: List<Phase>) {
    XLog.d(TAG, "courseList: $courseList")
    with(courseViewBinding) {
        loading.visibility = View.GONE
        VdsAgent.onSetViewVisibility(loading, View.GONE)
        // The old data is cleared first, so no phases from an earlier call remain.
        adapter.phaseList.clear()
        //直播课已开始或结束、但预习已开放未完成时为 true
        adapter.engUnPreLearn = false
        //是否全部完成了
        var isAllFinished = true
        var IsLiveCourseLivingOrFinished = false
        var IsPreLearnOpenButNotFinished = false
        for (phase in courseList) {
            if (!phase.optional) {
                // A missing status counts as unfinished. An empty list, or one with only optional
                // phases, leaves isAllFinished true.
                isAllFinished = isAllFinished and (phase.phaseStatus?.isFinish ?: false)
                if(phase.id == "85"){
                    // Missing live info maps to -1, which is outside 3..6, so the flag stays
                    // false.
                    val state = phase.phaseStatus?.liveInfo?.liveSmallClassState ?: -1
                    if(state == 3 || state == 4 || state == 5 || state == 6){
                        IsLiveCourseLivingOrFinished = true
                    }
                }
                if(phase.id == "89"){
                    // `isFinish?.not() == true` holds only when isFinish is non-null and false, so
                    // a missing status never sets this flag.
                    if(phase.phaseStatus?.isOpen == 1 && phase.phaseStatus?.isFinish?.not() == true){
                        IsPreLearnOpenButNotFinished = true
                    }

                }
            }
        }
        XLog.d(TAG , "isLiveCourseLivingOrFinished:$IsLiveCourseLivingOrFinished" + "  isPreLearnOpenButNotFinished:$IsPreLearnOpenButNotFinished")

        if(IsLiveCourseLivingOrFinished && IsPreLearnOpenButNotFinished){
            adapter.engUnPreLearn = true
        }
        adapter.phaseList.addAll(courseList)
        adapter.notifyDataSetChanged()
        // post defers the child count update to a later main-thread message.
        courseRv.post {
            layoutManager?.childSize = adapter.phaseList.size
        }

        //全部课程学习完成，结课
        XLog.d(TAG, "isAllFinished $isAllFinished")
        // This event is posted on every call where all phases are finished, so repeated updates
        // post it again.
        if (isAllFinished) {
            EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
                eventType = 2
                courseInfoDto = this@updateCourseList.courseInfoDto
            })
        }
    }
}
