package com.ixtavan.lib.speech.listener;

import com.ixtavan.lib.speech.SpeechError;
import com.ixtavan.lib.speech.SpeechStatus;
import com.ixtavan.lib.speech.response.EvaluatorResult;

/**
 * Callbacks for one evaluation run. InternalEvalListener wraps an implementation and delivers each
 * call on an Executor, so the calling thread depends on that executor.
 */
public interface EvaluatorListener {
    /**
     * 开始说话时的回调
     * @param requestId : requestId
     */
    void onBeginOfSpeech(String requestId);

    /**
     * 音量大小变化时的回调
     * @param volume
     * @param data
     */
    void onVolumeChanged(int volume, byte[] data);

    /**
     * 音频结束时的回调
     */
    void onEndOfSpeech();

    /**
     * 音频评测结果的回调
     * @param evaluatorResult
     * @param isLast
     */
    void onResult(EvaluatorResult evaluatorResult, boolean isLast);

    /**
     * 错误回调
     * @param speechError
     */
    void onError(SpeechError speechError);

    /**
     * 回调提供状态数据
     * @param status
     */
    default void onStatusChanged(SpeechStatus status) {
    }
}
