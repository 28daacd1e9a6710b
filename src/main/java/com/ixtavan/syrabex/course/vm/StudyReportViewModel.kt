/*
 * Asks the course repository to generate a learn report for the given course and table, and
 * returns that report's record id as the report id.
 */
package com.ixtavan.syrabex.course.vm

import androidx.lifecycle.ViewModel

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo

class StudyReportViewModel : ViewModel() {

    suspend fun getStudyReportId(courseId: Int, cTableId: Int): Int {
        XLog.d(TAG, "learnReport： generate learn report and get reportId")
        val report =
            CourseDataRepo.instance.learnReport(courseId = courseId, cTableId = cTableId)
        // Falls back to 0 when the repository returns no report, so 0 means no report id was
        // obtained.
        return report?.courseRecordId ?: 0
    }

    companion object {
        private const val TAG = "StudyReportViewModel"
    }

}
