/*
 * Turns playback completion and failure callbacks into AudioPlayEvent posts on the default
 * EventBus. Each event carries the value of AudioCacheManager.INSTANCE.getTotal() as its duration.
 * Each outcome also records a statistics event through the application context.
 */
package com.callaria.superclass.homework.common.speecheval.impl;

import android.util.Log;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.homework.common.speecheval.AudioCacheManager;
import com.callaria.superclass.homework.common.speecheval.event.AudioPlayEvent;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayerListenerImpl implements VoicePlayerUtils.VoicePlayerListener {
    private static final String TAG = "VoicePlayer";

    /**
     * 当前音频播放结束.
     */
    @Override
    public void onVoicePlayerCompleted() {
        Log.d(TAG, "onVoicePlayerCompleted");
        AudioPlayEvent audioPlayEvent = new AudioPlayEvent(AudioPlayEvent.FINISH_PLAY, AudioCacheManager.INSTANCE.getTotal());
        EventBus.getDefault().post(audioPlayEvent);
        HubbleStatisticsUtils.onEvent(IAppContext.Companion.getApplication(), "7292265888245760");
    }

    /**
     * 音频播放出错，播放失败.
     */
    @Override
    public void onVoicePlayerError(int errorCode) {
        Log.d(TAG, "onVoicePlayerError");
        // FAIL_PLAY is the only trace of the failure; errorCode is neither put in the event nor
        // recorded.
        AudioPlayEvent audioPlayEvent = new AudioPlayEvent(AudioPlayEvent.FAIL_PLAY, AudioCacheManager.INSTANCE.getTotal());
        EventBus.getDefault().post(audioPlayEvent);
        HubbleStatisticsUtils.onEvent(IAppContext.Companion.getApplication(), "7292265159092224");
    }

}
