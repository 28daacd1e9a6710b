/*
 * Runs a speech evaluation through a StudySpeechEvalHelper that is created on first use, and turns
 * its listener callbacks into a flow of EvalResultState statuses. Every result the helper reports
 * is also stored in a state flow. As a result, evalFlow still holds the latest result after the
 * status flow has closed, until resetEvalData sets it back to null. A caller collects starEval to
 * begin, then calls recordFinish to stop recording or cancelEval to abort.
 */
package com.valdenix.study2.repository.eval

import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.valdenix.study2.data.EvalResultState
import com.valdenix.study2.data.EvalStatus
import com.valdenix.study2.helper.EvalParams
import com.valdenix.study2.helper.StudySpeechEvalHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.update

class SpeakReciteEvalRepository {

    private val evalHelper = lazy {
        StudySpeechEvalHelper()
    }
    private val mutableEvalResult = MutableStateFlow<EvaluatorResult?>(null)
    val evalFlow: Flow<EvaluatorResult?> = mutableEvalResult

    fun cancelEval() {
        // Checking isInitialized means a cancel before any evaluation has started does not create
        // a helper just to cancel it.
        if (evalHelper.isInitialized()) {
            evalHelper.value.cancelEval()
        }
    }

    /**
     * Each collection starts a new evaluation. The channel closes on an error or on the result
     * flagged last. For example, two partial results followed by a final one emit EVALUATING,
     * EVALUATING, EVALUATED.
     */
    @ExperimentalCoroutinesApi
    suspend fun starEval(evalParams: EvalParams): Flow<EvalResultState> = callbackFlow {
        evalHelper.value.startEval(evalParams, object : EvaluatorListener {
            override fun onBeginOfSpeech(msg: String) {
                trySend(EvalResultState(EvalStatus.START_EVALUATE))
            }

            override fun onError(error: SpeechError) {
                trySend(EvalResultState(EvalStatus.EVALUATE_FAILED))
                close()
            }

            override fun onEndOfSpeech() {
            }

            override fun onResult(result: EvaluatorResult, lastResult: Boolean) {
                // The result is stored before the status is sent, so evalFlow already holds it
                // when a collector sees EVALUATING or EVALUATED.
                mutableEvalResult.update { result }
                if (lastResult) {
                    trySend(EvalResultState(EvalStatus.EVALUATED, result))
                    close()
                } else {
                    trySend(EvalResultState(EvalStatus.EVALUATING))
                }
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray) {
            }
        })

        // Keeps the producer suspended until a callback calls close or the collector stops
        // collecting.
        awaitClose {

        }
    }


    /**
     * Reading value creates the helper here if it does not exist yet.
     */
    fun recordFinish() {
        evalHelper.value.stopEval()
    }

    fun resetEvalData() {
        mutableEvalResult.update { null }
    }
}
