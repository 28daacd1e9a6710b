/*
 * Holds one shared constant, a load timeout of 4000, as a singleton.
 */
package com.callaria.superclass.quiz.survey.flow.utils

object SurveyLoadFailWatcher {
    val loadTimeout: Long = 4000
}
