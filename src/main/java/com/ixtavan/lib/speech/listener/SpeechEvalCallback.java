/*
 * Internal callbacks through which ConnectionListener reports results, errors, end of evaluation
 * and socket status; unlike EvaluatorListener, onStatusChanged has no default body.
 */
package com.ixtavan.lib.speech.listener;

import com.ixtavan.lib.speech.SpeechError;
import com.ixtavan.lib.speech.SpeechStatus;
import com.ixtavan.lib.speech.response.EvaluatorResult;

public interface SpeechEvalCallback {
    /**
     * 评测结束的回调
     */
    void onEndOfEval();

    /**
     * 评测结果的回调
     * @param result
     * @param isLast
     */
    void onResultOfEval(EvaluatorResult result, boolean isLast);

    /**
     * 评测错误的回调
     * @param error
     */
    void onErrorOfEval(SpeechError error);

    void onStatusChanged(SpeechStatus status);
}
