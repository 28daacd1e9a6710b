package com.callaria.superclass.helper

import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.response.EvaluatorResult

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
open class RNEvaluatorListener: EvaluatorListener {

    override fun onBeginOfSpeech(p0: String) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(p0: SpeechError) {
    }

    override fun onResult(p0: EvaluatorResult, p1: Boolean) {
    }

    override fun onVolumeChanged(p0: Int, p1: ByteArray) {
    }
}
