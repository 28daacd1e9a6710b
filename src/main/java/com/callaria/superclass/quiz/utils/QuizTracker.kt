/*
 * Records a survey message under the "surveyTag" tag via Tracker.d and trackToBizTable, writing
 * "message empty" in place of a null message.
 */
package com.callaria.superclass.quiz.utils

import com.valravia.android.zenberix.common.support.tracker.Tracker

fun trackSurvey(message: String?){
    Tracker.d("surveyTag", "${message ?: "message empty"}").trackToBizTable()
}
