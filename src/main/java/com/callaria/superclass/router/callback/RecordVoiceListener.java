/*
 * Listener for voice recording, given a file path and duration on success and an int code when
 * recording finishes.
 */
package com.callaria.superclass.router.callback;

public interface RecordVoiceListener {
    void onSuccess(String filePath, int duration);
    void onFinish(int code);
}
