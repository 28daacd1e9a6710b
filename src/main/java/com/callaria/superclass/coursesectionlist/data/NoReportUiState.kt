/*
 * Banner state variant whose only payload is a QuestionnaireData value.
 */
package com.callaria.superclass.coursesectionlist.data

import com.callaria.superclass.coursesectionlist.model.QuestionnaireData

data class NoReportUiState(val questionnaireData: QuestionnaireData) : CourseSectionBannerUiState()
