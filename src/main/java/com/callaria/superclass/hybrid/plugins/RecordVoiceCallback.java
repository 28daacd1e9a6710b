/*
 * Receives the outcome of a recording started by StartRecordRunnable. It logs a tracking event and
 * sends the result through GTStudyPlugin.sendRecordResultStatic to the callbackContext that the
 * runnable captured. A failure sends an empty url, duration 0 and the listener's error type, while
 * success sends error type 0.
 */
package com.callaria.superclass.hybrid.plugins;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.router.callback.RecordVoiceListener;

class RecordVoiceCallback implements RecordVoiceListener {
    final StartRecordRunnable runnable;

    RecordVoiceCallback(StartRecordRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFinish(int errorType) {
        Tracker.d("端能力录音失败").withInt("type", runnable.audioType).track("6182011583293440");
        // An error type of 4 keeps the JS callback open for a later result.
        GTStudyPlugin.sendRecordResultStatic(runnable.plugin, runnable.callbackContext, "", 0, errorType);
    }

    @Override
    public void onSuccess(String audioUrl, int duration) {
        Tracker.d("端能力录音成功").withInt("duration", duration).withString("url", audioUrl).track("6182011583293440");
        GTStudyPlugin.sendRecordResultStatic(runnable.plugin, runnable.callbackContext, audioUrl, duration, 0);
    }
}
