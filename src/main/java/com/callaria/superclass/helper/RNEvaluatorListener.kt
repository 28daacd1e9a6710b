/*
 * Gives each EvaluatorListener callback it overrides an empty body, so a subclass overrides only
 * the callbacks it needs and the rest are ignored.
 */
package com.callaria.superclass.helper

import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.response.EvaluatorResult

open class RNEvaluatorListener: EvaluatorListener {

    override fun onBeginOfSpeech(requestId: String) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(speechError: SpeechError) {
    }

    override fun onResult(evaluatorResult: EvaluatorResult, isLast: Boolean) {
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
    }
}
