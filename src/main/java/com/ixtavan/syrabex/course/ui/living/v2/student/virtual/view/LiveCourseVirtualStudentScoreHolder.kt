/*
 * Updates a virtual student's trophy score from a timeline of trophy snapshots according to the
 * main live video's time. bindData stores the course data and the student, and checkAndRefresh is
 * then called with the current time. It finds the latest snapshot before that time and shows the
 * trophy number of the student whose name matches. When the timeline has no entries, the score
 * view is hidden.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view

import android.view.View
import com.ixtavan.syrabex.course.data.VirtualStudentTrophyInfo
import com.ixtavan.syrabex.course.data.VirtualStudentVideoTimeDto
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper

class LiveCourseVirtualStudentScoreHolder(private val rootView: LiveCourseVirtualStudentItemViewV2) {
    private val TAG = "LiveCourseVirtualUserScoreHolder"

    private var virtualStudent: VisualStudent? = null
    private var dataWrapper: LiveCourseDataWrapper? = null
    private var virtualStudentTrophyInfo: VirtualStudentTrophyInfo? = null

    fun bindData(
        dataWrapper: LiveCourseDataWrapper?,
        virtualStudent: VisualStudent,
    ) {
        this.dataWrapper = dataWrapper
        this.virtualStudent = virtualStudent
    }

    /**
     * The loop depends on videoTimeList being in ascending time order, since it stops at the first
     * entry that is not earlier. For times 10, 30, 60 and mainLiveTime 45000, the entries 10000
     * and 30000 are both earlier, 60000 is not, so the 30 snapshot is applied and the method
     * returns.
     */
    fun checkAndRefresh(mainLiveTime: Long) {
        dataWrapper?.currentSession?.sessionBody?.visualStudentTrophyInfo?.let { visualStudentTrophyInfo ->
            if (visualStudentTrophyInfo.videoTimeList.size > 0) {
                var videoTimeDto: VirtualStudentVideoTimeDto? = null
                visualStudentTrophyInfo.videoTimeList.forEach { tempVideoTimeDto ->
                    if (tempVideoTimeDto.videoTime * 1000 < mainLiveTime) {
                        videoTimeDto = tempVideoTimeDto
                    } else {
                        // If the very first entry is not earlier, videoTimeDto is still null and
                        // nothing is refreshed.
                        videoTimeDto?.studentList?.forEach { student ->
                            if (student.name == virtualStudent?.name) {
                                rootView.scoreView.refreshScore(student.trophyNumber)
                            }
                        }
                        return
                    }
                }
                // Reached only when every entry is earlier than mainLiveTime, so the last snapshot
                // applies.
                videoTimeDto?.studentList?.forEach { student ->
                    if (student.name == virtualStudent?.name) {
                        rootView.scoreView.refreshScore(student.trophyNumber)
                    }
                }
            } else {
                rootView.scoreView.setVisibility(View.GONE)
            }
        }
    }
}
