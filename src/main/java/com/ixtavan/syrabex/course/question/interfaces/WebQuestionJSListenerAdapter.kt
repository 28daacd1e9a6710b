/*
 * Implements each IWebQuestionJSListener callback it overrides as an empty body, so a subclass
 * handles only the web question events it needs and the rest are ignored.
 */
package com.ixtavan.syrabex.course.question.interfaces

import org.json.JSONException

// do nothing
open class WebQuestionJSListenerAdapter : IWebQuestionJSListener {
    override fun loadFinish() {

    }

    override fun startQuestion() {
    }

    override fun finishedQuestion(params: String) {
    }

    override fun updateQuestionScore(params: String) {
    }

    /**
     * The JSONException declaration stays for callers, though this empty default never throws it.
     */
    @Throws(JSONException::class)
    override fun followSpeech(params: String) {
    }

    override fun cancelSpeech(params: String) {
    }

    override fun quitQuestion() {
    }

    override fun noScore() {
    }

    override fun onQuestionBackClicked() {
    }

    override fun checkSpineLoadFinish() {
    }

    override fun checkSpineResult(isSupportSpineStr: String) {
    }


}
