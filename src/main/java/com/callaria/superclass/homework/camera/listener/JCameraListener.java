package com.callaria.superclass.homework.camera.listener;

import android.graphics.Bitmap;

/**
 * What the camera view reports: a photo taken (captureSuccess; captureTempSuccess when it is to be edited first),
 * a video recorded with its first frame, the capture finished, or the last capture cancelled.
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void captureTempSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void captureCompiled();

    void captureCancel();
}
