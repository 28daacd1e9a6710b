/*
 * Starts a recording through the speech audio service when posted to the container's handler by
 * GTStudyPlugin.codePracticeAudioRecord. It carries the plugin, duration limit, callback and audio
 * type of that one request. RecordVoiceCallback reads those fields to send the result back to that
 * request, away from the plugin's shared callback.
 */
package com.callaria.superclass.hybrid.plugins;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.superclass.router.service.SpeechAudioService;

class StartRecordRunnable implements Runnable {
    final GTStudyPlugin plugin;
    final int maxRecordDuration;
    final CallbackContext callbackContext;
    final int audioType;

    StartRecordRunnable(GTStudyPlugin plugin, int maxRecordDuration, CallbackContext callbackContext, int audioType) {
        this.plugin = plugin;
        this.maxRecordDuration = maxRecordDuration;
        this.callbackContext = callbackContext;
        this.audioType = audioType;
    }

    @Override
    public void run() {
        SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation();
        // The container context comes from GTStudyPlugin.getContainer, and passing this runnable
        // into RecordVoiceCallback lets the listener find the right callback and audio type.
        speechAudioService.startRecord(GTStudyPlugin.getContainer(this.plugin).getContext(), maxRecordDuration, new RecordVoiceCallback(this));
    }
}
