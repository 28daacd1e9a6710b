// Stand-in for the video engine's (com.norsaro.videoengine) camera2 session that Camera2Capturer opens; only the
// members Camera2Capturer calls. No camera device is driven: create() opens a session that keeps the zoom, flash,
// focus and exposure settings it is given and reports open/closed through its callbacks; it captures no frames
// and offers no zoom. Written from Camera2Capturer.
package com.norsaro.videoengine;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class Camera2Session {

    public enum FailureType { ERROR, DISCONNECTED }

    public interface CreateSessionCallback {
        void onDone(Camera2Session session);

        void onFailure(FailureType failureType, String error);
    }

    public interface Events {
        void onCameraOpening();

        void onCameraError(Camera2Session session, String error);

        void onCameraDisconnected(Camera2Session session);

        void onCameraClosed(Camera2Session session);

        void onFrameCaptured(Camera2Session session, byte[] frame);
    }

    private final Events events;
    private final String cameraId;
    private int videoZoomFactor = 1;
    private boolean flashOn;
    private float focusX, focusY, exposureX, exposureY;

    private Camera2Session(Events events, String cameraId) {
        this.events = events;
        this.cameraId = cameraId;
    }

    public static void create(CreateSessionCallback callback, Events events, Context applicationContext,
                              CameraManager cameraManager, String cameraId, int width, int height, int framerate) {
        events.onCameraOpening();
        callback.onDone(new Camera2Session(events, cameraId));
    }

    public void stop() {
        events.onCameraClosed(this);
    }

    public int getCurrentVideoZoomFactor() {
        return videoZoomFactor;
    }

    public int getSupportedVideoZoomMaxFactor() {
        return 1;
    }

    public boolean isVideoZoomSupported() {
        return false;
    }

    public void setVideoZoomFactor(int factor) {
        videoZoomFactor = factor;
    }

    public void setFlashState(boolean state) {
        flashOn = state;
    }

    public void setFocusPointOfInterest(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public void setExposurePointOfInterest(float x, float y) {
        exposureX = x;
        exposureY = y;
    }
}
