package com.ixtavan.syrabex.course.question.interfaces

import org.json.JSONException

interface IWebQuestionJSListener {

    /**
     * Only followSpeech declares JSONException, so Java callers must catch it.
     */
    @Throws(JSONException::class)
    fun followSpeech(params: String)

    fun cancelSpeech(params: String)

    fun finishedQuestion(params: String)

    fun onQuestionBackClicked()

    fun updateQuestionScore(params: String)

    fun quitQuestion()
    fun loadFinish()
    fun startQuestion()

    fun noScore()

    /** The spine-support probe page has loaded (see WebViewSpineChecker); only that checker answers it. */
    fun checkSpineLoadFinish() {
    }

    /** The probe page's answer, a JSON string like {"isSupportSpine": true}. */
    fun checkSpineResult(isSupportSpineStr: String) {
    }
}
