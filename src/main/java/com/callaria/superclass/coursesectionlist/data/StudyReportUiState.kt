/*
 * Banner state variant whose only payload is a StudyReportDetailData, compared by value.
 */
package com.callaria.superclass.coursesectionlist.data

import com.callaria.superclass.coursesectionlist.model.StudyReportDetailData

data class StudyReportUiState(val reportDetailData: StudyReportDetailData) : CourseSectionBannerUiState()
