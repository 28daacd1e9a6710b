// Stand-in for the RTC engine's device events (com.norsaro.devicemanager.DeviceCallback); the events its callers handle.
package com.norsaro.devicemanager;

public interface DeviceCallback {
    void onCameraStarted();

    void onCameraStartFailed();

    void onCameraStopped();

    void onMicStartFailed();

    void onAudioMixedMusicFinished();
}
