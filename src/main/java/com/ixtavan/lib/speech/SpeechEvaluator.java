package com.ixtavan.lib.speech;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavan.lib.speech.listener.EvaluatorListener;
import com.ixtavan.lib.speech.params.SpeechEvalParams;
import com.ixtavan.lib.utils.XLog;

import java.io.File;
import java.util.Map;

/**
 * Public facade over one EvaluateService. Each evaluator owns its own session and parameters.
 */
public class SpeechEvaluator {
    private EvaluateService evaluateService;

    SpeechEvaluator(Context context, String appId, SpeechEvalParams speechEvalParams) {
        evaluateService = new EvaluateService(context, appId, speechEvalParams);
    }

    /**
     * 取消语音评测
     */
    public void cancel() {
        XLog.d("SpeechEvaluator cancel: ");
        evaluateService.cancelEval();
    }

    /**
     * Same as cancel(). No other resources are released.
     */
    public void destroy() {
        cancel();
    }

    /**
     * 开始语音评测
     * @param spokenText 待评测原文
     * @param evalTimeInSecond 评测时长(单位: 秒), 小于等于0或大于300时按300秒处理
     * @param listener 评测结果回调接口
     * @return 返回0表示成功, 否则为错误码
     */
    public int evaluate(@NonNull String spokenText, double evalTimeInSecond, @NonNull EvaluatorListener listener) {
        return evaluate(spokenText, null, null, evalTimeInSecond, listener);
    }

    /**
     * 开始语音评测
     * @param spokenText 待评测原文
     * @param file 待评测音频文件
     * @param listener 评测结果回调接口
     * @return 返回0表示成功, 否则为错误码
     */
    public int evaluateFile(@NonNull String spokenText, @NonNull File file, @NonNull EvaluatorListener listener) {
        return evaluateFile(spokenText, file, null, null, listener);
    }

    public SpeechEvalParams getSpeechEvalParams() {
        return evaluateService.getSpeechEvalParams();
    }

    /**
     * @return 返回当前是否处于评测中, true: 正在进行评测
     */
    public boolean isEvaluating() {
        return evaluateService.isEvaluating();
    }

    /**
     * @return 返回当前是否处于暂停状态, false: 正在录音或者暂未开始录音
     */
    public boolean isPaused() {
        return evaluateService.isPause();
    }

    /**
     * 暂停录音
     */
    public void pause() {
        evaluateService.pause();
    }

    /**
     * 继续录音
     */
    public void resume() {
        evaluateService.resume();
    }

    /**
     * 停止录音
     */
    public void stopEvaluating() {
        XLog.d("SpeechEvaluator stopEvaluating: ");
        evaluateService.stop();
    }

    /**
     * 发起评测请求
     * @param text 待评测原文
     * @param isUserSplit 词典类型
     * @param configs 可选：词典
     * @param evalTimeInSecond 评测时长(单位: 秒), 小于等于0或大于300时按300秒处理
     * @param listener 评测结果回调接口
     * @return 返回0表示成功, 否则为错误码
     */
    public int evaluate(@NonNull String text, @Nullable Integer isUserSplit
            , @Nullable Map<String, String> configs, double evalTimeInSecond, @NonNull EvaluatorListener listener) {
        if (evaluateService.isEvaluating()) {
            XLog.e("EVAL_IN_PROGRESS");
            return 1000;
        } else {
            return evaluateService.evaluate(text, isUserSplit, configs, evalTimeInSecond, listener);
        }
    }

    /**
     * 发起评测请求
     * @param text 待评测原文
     * @param file 待评测音频文件
     * @param isUserSplit 词典类型
     * @param configs 可选：词典
     * @param listener 评测结果回调接口
     * @return 返回0表示成功, 否则为错误码
     */
    public int evaluateFile(@NonNull String text, @NonNull File file, @Nullable Integer isUserSplit
            , @Nullable Map<String, String> configs, @NonNull EvaluatorListener listener) {
        if (evaluateService.isEvaluating()) {
            XLog.e("EVAL_IN_PROGRESS");
            return 1000;
        } else {
            return evaluateService.evaluateFile(text, file, isUserSplit, configs, listener);
        }
    }
}
