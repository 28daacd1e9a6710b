/*
 * Declares an ARouter provider for audio playback and speech evaluation. It preloads and plays
 * audio by URL. Recording starts with a duration and a listener and is then stopped and released.
 * Stored voice files are cleared by age.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.RecordVoiceListener;

import java.util.List;

/**
 * 播放录音，语音测评
 */
public interface SpeechAudioService extends IProvider {

    void loadAudio(List<String> urls);

    void speakEvaluate(Context context, String refText);

    /**
     * The signature does not fix the unit of duration; results arrive through the
     * RecordVoiceListener.
     */
    void startRecord(Context context, int duration, RecordVoiceListener listener);

    void stopRecord(Context context);

    void releaseRecord();

    void startAudio(String url, boolean isMeAudio);

    void stopAudio();

    /**
     * 语音历史记录清理
     */
    void deleteFileByWeek();

    /**
     * @param context
     * @param needAudioPermission 是否只需要audio权限
     */
    void requestAudioPermission(Context context, boolean needAudioPermission);
}
