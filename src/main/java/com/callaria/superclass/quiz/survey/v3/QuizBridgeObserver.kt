/*
 * Takes named calls from page script and passes the three it recognizes to an IQuizBridge on the
 * main thread. onJsCalled posts the dispatch to a main-looper Handler and returns an empty string
 * at once, so the bridge callbacks run later, after the script call has returned.
 */
package com.callaria.superclass.quiz.survey.v3

import android.os.Handler
import android.os.Looper

import com.valdenix.superclass.zwebview.bridge.IBridgeObserver

/**
 * 处理 js bridge 与 web 交互的回调
 */
class QuizBridgeObserver(private val quizBridge: IQuizBridge) : IBridgeObserver {

    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun onJsCalled(apiName: String?, params: String?, callback: Any?): String {
        // A null or empty name returns before anything is posted.
        if (apiName.isNullOrEmpty()) {
            return ""
        }
        mHandler.post {
            // The name liveExerciseFinished is the one routed to onLoadPageSuccess. Any name not
            // listed is dropped without a callback.
            when (apiName) {
                "submitQuiz" -> onSubmitQuiz(params)
                "liveExerciseFinished" -> onLoadPageSuccess(params)
                "closeQuiz" -> onCloseQuiz(params)
                else -> {
                }
            }
        }
        return ""
    }

    private fun onCloseQuiz(params: String?) {
        quizBridge.onCloseQuiz(params)
    }

    private fun onLoadPageSuccess(params: String?) {
        quizBridge.onLoadPageSuccess(params)
    }

    private fun onSubmitQuiz(params: String?) {
        quizBridge.onSubmitQuiz(params)
    }

    companion object {
        const val TAG = "QuizBridgeObserver"
    }
}
