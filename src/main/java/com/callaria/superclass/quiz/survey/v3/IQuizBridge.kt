/*
 * Declares the three quiz events a web page can raise, each with optional raw parameters.
 */
package com.callaria.superclass.quiz.survey.v3

interface IQuizBridge {

    fun onCloseQuiz(params: String?)

    fun onLoadPageSuccess(params: String?)

    fun onSubmitQuiz(params: String?)
}
