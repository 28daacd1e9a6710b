/*
 * Session view actions; createQuestionView has an empty default body, so it does nothing unless
 * overridden.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface ISessionAction {
    fun showLottieTransition(animType: Int)

    fun addQuestionView(delay: Long)

    fun removeQuestionView()

    fun createQuestionView(hasSurprise: Boolean, forceToCreateType: Int) {

    }
}
