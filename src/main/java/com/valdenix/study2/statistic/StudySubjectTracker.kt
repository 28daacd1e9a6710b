/*
 * Sends the study page tab switch event. subject_id is the id wrapped in a one-element list and
 * printed, so an id of 7 becomes "[7]".
 */
package com.valdenix.study2.statistic

import com.valdenix.study2.api.model.StudySubjectData
import com.callaria.superclass.base.statistical.Tracker

const val KEY_SELECT_SUBJECT = "8992585085511680"

//学习页切换tab
fun trackSubjectSelected(subject: StudySubjectData) {
    Tracker.d("春笋学习页切换Tab")
        .withString("subject_id", listOf(subject.subjectId).toString())
        .withString("page_type", subject.pageType.toString())
        .track(KEY_SELECT_SUBJECT)
}
