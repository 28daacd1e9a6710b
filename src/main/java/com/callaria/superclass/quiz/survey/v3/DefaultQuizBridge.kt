/*
 * Gives empty quiz callbacks that subclasses can override, and records only whether the page
 * reported a successful load.
 */
package com.callaria.superclass.quiz.survey.v3

open class DefaultQuizBridge: IQuizBridge {
    /**
     * Starts false. Only onLoadPageSuccess sets it, and nothing here resets it.
     */
    var isLoadPageSuccess = false
        private set

    override fun onCloseQuiz(params: String?) {
    }

    override fun onLoadPageSuccess(params: String?) {
        isLoadPageSuccess = true
    }

    override fun onSubmitQuiz(params: String?) {
    }
}
