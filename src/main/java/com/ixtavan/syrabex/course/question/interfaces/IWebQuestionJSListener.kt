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
}
