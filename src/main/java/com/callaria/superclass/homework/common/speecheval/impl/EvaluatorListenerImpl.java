/*
 * Turns the speech evaluation SDK's callbacks into SpeechAudioEvent posts on the default EventBus,
 * plus statistics records. Each public callback forwards to a private helper. Recording start and
 * end each post a VoiceStatus event. A result is serialized to JSON and posted with the success
 * code. An error has its code recorded for statistics and is then posted with that code.
 * Subscribers receive the events in the order the SDK calls back.
 */
package com.callaria.superclass.homework.common.speecheval.impl;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixtavan.lib.speech.SpeechError;
import com.ixtavan.lib.speech.listener.EvaluatorListener;
import com.ixtavan.lib.speech.response.EvaluatorResult;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.speecheval.event.SpeechAudioEvent;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.homework.common.speecheval.data.SpeechResultData;

import org.greenrobot.eventbus.EventBus;

public class EvaluatorListenerImpl implements EvaluatorListener {
    private static final String TAG = "SpeechEval";

    /**
     * Used only by the statistics calls in onResultExecute and onErrorExecute, and held for as
     * long as this listener lives.
     */
    private Context context;

    public EvaluatorListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * 录音已开始.
     */
    private void beginOfSpeech(String path) {
        // The recording path from the SDK is only logged; the event carries nothing but the
        // startRecord status.
        SpeechAudioEvent audioEvent = new SpeechAudioEvent();
        audioEvent.setVoiceStatus(SpeechResultData.VoiceStatus.startRecord);
        EventBus.getDefault().post(audioEvent);
        Log.d(TAG, "beginOfSpeech: " + path);
    }

    /**
     * 录音为音频文件写入磁盘时，返回录音音量大小的回调.
     *
     * @param volume 0 - 100 居多
     * @param data   音频数据
     */
    @Override
    public void onVolumeChanged(int volume, @NonNull byte[] data) {
        //未用
    }

    /**
     * 录音结束.
     */
    private void endOfSpeech() {
        SpeechAudioEvent audioEvent = new SpeechAudioEvent();
        audioEvent.setVoiceStatus(SpeechResultData.VoiceStatus.endRecord);
        EventBus.getDefault().post(audioEvent);
        Log.d(TAG, "endOfSpeech!");
    }

    /**
     * 测评结果回调.
     */
    private void onResultExecute(EvaluatorResult result) {
        // Records a statistics event under a fixed id each time a result arrives, before the event
        // is built.
        HubbleStatisticsUtils.onEvent(context, "7292263426648064");
        SpeechAudioEvent audioEvent = new SpeechAudioEvent();
        String resultStr = CommonDataUtils.getJsonStringByObject(result);
        // Builds the payload by string concatenation. With success = 1 and a serialized result R,
        // the text is {"resultCode":"1","dataResult":R}. So resultCode arrives as a string, and R
        // is embedded as is and must itself be valid JSON.
        audioEvent.setJsonStr("{\"resultCode\":\"" + SpeechResultData.ResultCode.success + "\",\"dataResult\":" + resultStr + "}");
        // The post comes before the null check, so a null result still produces a posted event;
        // only the logging below is skipped.
        EventBus.getDefault().post(audioEvent);

        if (result != null) {
            Log.d(TAG, "onResultExecute: url = " + result.getUrl());
            Log.d(TAG, "onResultExecute: " + " evaluatorResult.isLastResponse()==" + result.isLastResponse());
            Log.d(TAG, "onResultExecute: 总分 = " + result.getOverall());
        }
    }

    /**
     * 测评过程中出错回调.
     */
    private void onErrorExecute(SpeechError error) {
        // A null error posts nothing and records nothing.
        if (error != null) {
            int respCode = error.getCode();
            // The numeric code is recorded as a string under the key code.
            UploadHubbleStatistical.getInstance().put("code", String.valueOf(respCode)).commit(context, "7292262747564032");
            SpeechAudioEvent audioEvent = new SpeechAudioEvent();
            audioEvent.setResultCode(SpeechResultData.ResultCode.error, respCode);
            EventBus.getDefault().post(audioEvent);

            // The switch only logs. Every code, including 1000 (in progress) and 0 (normal), has
            // already been posted above as an error result, so subscribers must tell these apart
            // by the code.
            switch (respCode) {
                case 1000:
                    // 测评中
                    Log.d(TAG, "onErrorExecute: 正在评测");
                    break;
                case 0:
                    // 成功
                    Log.d(TAG, "onErrorExecute: 正常");
                    break;

                //录音失败
                case 2001:
                    // 未授权
                    Log.d(TAG, "onErrorExecute: 录音未授权");
                    break;
                case 2003:
                    // 系统录音初始化失败
                    Log.d(TAG, "onErrorExecute: 系统录音初始化失败");
                    break;
                case 2002:
                    // 正在录音
                    Log.d(TAG, "onErrorExecute: 正在录音");
                    break;
                case 2004:
                    //音频采集出问题
                    Log.d(TAG, "onErrorExecute: 音频采集出问题");
                    break;

                //设置参数有误
                case 1001:
                    // 评测参数为空
                    Log.d(TAG, "onErrorExecute: 评测参数为空");
                    break;
                case 1003:
                    // 语言设置有误
                    Log.d(TAG, "onErrorExecute: 语言设置有误");
                    break;
                case 1002:
                    // 音频格式有误
                    Log.d(TAG, "onErrorExecute: 音频格式有误");
                    break;
                case 1004:
                    // 问题类型有误
                    Log.d(TAG, "onErrorExecute: 问题类型有误");
                    break;

                //音频读取异常
                case 4001:
                    // 音频文件读取错误
                    Log.d(TAG, "onErrorExecute: 音频文件读取错误");
                    break;

                //连接线上测评出现问题
                case 3002:
                    // websocket连接失败
                    Log.d(TAG, "onErrorExecute: websocket连接失败");
                    break;
                case 3003:
                    // 返回数据不是json
                    Log.d(TAG, "onErrorExecute: 返回数据不是json");
                    break;
                case 3004:
                    // 返回结果为空
                    Log.d(TAG, "onErrorExecute: 返回结果为空");
                    break;
                default:
                    // other
                    Log.d(TAG, "onErrorExecute: 未知错误");
            }
        }
    }

    @Override
    public void onBeginOfSpeech(@NonNull String s) {
        beginOfSpeech(s);
    }

    @Override
    public void onEndOfSpeech() {
        endOfSpeech();
    }

    @Override
    public void onResult(@NonNull EvaluatorResult evaluatorResult, boolean b) {
        // The boolean argument is not passed on, so every call posts a result event the same way.
        onResultExecute(evaluatorResult);
    }

    @Override
    public void onError(@NonNull SpeechError speechError) {
        onErrorExecute(speechError);
    }
}
