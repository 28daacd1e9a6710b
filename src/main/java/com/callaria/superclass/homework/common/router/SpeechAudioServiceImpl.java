/*
 * Routes each SpeechAudioService call to one of three managers. SpeechEvalManager handles scene
 * evaluation and the audio permission request, AudioCacheManager handles loading, playing,
 * stopping and deleteFileByWeek for audio files, and SpeechAudioManager handles recording. The
 * class keeps no state of its own and every method is a single delegation, so results, threading
 * and call order all come from those managers.
 */
package com.callaria.superclass.homework.common.router;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.homework.common.speecheval.AudioCacheManager;
import com.callaria.superclass.homework.common.speecheval.SpeechAudioManager;
import com.callaria.superclass.homework.common.speecheval.SpeechEvalManager;
import com.callaria.superclass.router.callback.RecordVoiceListener;
import com.callaria.superclass.router.service.SpeechAudioService;

import java.util.List;

/**
 * Registered with ARouter under this path, so callers reach it through the SpeechAudioService
 * interface.
 */
@Route(path = "/homework/speech_audil/service")
public class SpeechAudioServiceImpl implements SpeechAudioService {

    @Override
    public void init(Context context) {
        Log.e("IntentServiceImp", "init");
    }

    @Override
    public void speakEvaluate(Context context, String sceneId) {
        // setJson takes the sceneId and build takes the context, both chained on the shared
        // SpeechEvalManager instance.
        SpeechEvalManager.getInstance().setJson(sceneId).build(context);
    }

    @Override
    public void startAudio(String url, boolean isoss) {
        AudioCacheManager.INSTANCE.startLoadSingleFile(url, isoss);
    }

    @Override
    public void loadAudio(List<String> urlList) {
        AudioCacheManager.INSTANCE.loadUrlList(urlList);
    }

    @Override
    public void stopAudio() {
        AudioCacheManager.INSTANCE.stopPlayAudio();
    }

    @Override
    public void deleteFileByWeek() {
        AudioCacheManager.INSTANCE.deleteFileByWeek();
    }

    @Override
    public void startRecord(Context context, int interval, RecordVoiceListener listener) {
        SpeechAudioManager.startRecord(context,interval,listener);
    }

    @Override
    public void stopRecord(Context context) {
        SpeechAudioManager.stopRecord(context);
    }

    @Override
    public void releaseRecord() {
        // Releasing the recorder maps to SpeechAudioManager.destroy, a separate call from
        // stopRecord.
        SpeechAudioManager.destroy();
    }

    @Override
    public void requestAudioPermission(Context context, boolean isPreRequest) {
        SpeechEvalManager.getInstance().requestAudioPermission(context, isPreRequest);
    }

}
