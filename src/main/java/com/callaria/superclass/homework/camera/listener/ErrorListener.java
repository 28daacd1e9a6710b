package com.callaria.superclass.homework.camera.listener;

/**
 * The camera view could not open or use the camera (onError), or was refused the microphone for video.
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
