package com.valdenix.study2.helper

import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.SpeechEvaluator
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.params.SpeechEvalParams

/**
 * One speech evaluation at a time for the study pages (the follow-along/recite screen): a new start cancels the
 * running one; the evaluator records up to [EvalParams.maxTime] seconds and reports to the listener; an evaluator
 * that refuses to start reports it as an error.
 */
class StudySpeechEvalHelper {

    private var evaluator: SpeechEvaluator? = null

    fun startEval(evalParams: EvalParams, listener: EvaluatorListener) {
        evaluator?.cancel()
        val params = SpeechEvalParams.newBuilder()
            .audioType(evalParams.audioType)
            .questionType(evalParams.questionType)
            .lang(evalParams.lang)
            .requireRealTimeResult(evalParams.requireRealTimeResult)
            .detectReadingCompleted(evalParams.detectCompleted)
            .apply { if (evalParams.targetUser != 0) targetUser(evalParams.targetUser) }
            .build()
        val newEvaluator = SpeechAPI.newEvaluator(params)
        evaluator = newEvaluator
        val code = newEvaluator.evaluate(evalParams.content, evalParams.maxTime, listener)
        if (code != 0) {
            listener.onError(SpeechError(code, "evaluate failed: $code"))
        }
    }

    /** Recording ends; the evaluator delivers its result. */
    fun stopEval() {
        evaluator?.stopEvaluating()
    }

    /** The running evaluation is dropped without a result. */
    fun cancelEval() {
        evaluator?.cancel()
        evaluator = null
    }
}
