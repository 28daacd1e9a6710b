// Stand-in for the RTC engine's device manager (com.norsaro.devicemanager.DeviceManager: camera,
// microphone, speaker and playout of the native media engine), which no registry serves. It keeps
// the state its callers set and read back; no device is opened.
package com.norsaro.devicemanager;

import android.content.Context;

public class DeviceManager {

    /** Audio playout stream kind; getType() is the engine's stream-type number. */
    public enum PlayoutStreamType {
        VOICE(0), MEDIA(3);

        private final int type;

        PlayoutStreamType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final Context context;
    private int streamType;
    private boolean cameraOn;
    private boolean microphoneOn;
    private boolean frontCamera = true;
    private boolean speakerOn;
    private boolean speakerMuted;
    private boolean playoutOn;
    private boolean rotationEnabled;
    private boolean localMirror = true;
    private boolean softwareAEC;
    private boolean headsetPlugAutoHandler;
    private boolean bluetoothPermission;
    private int orientation;
    private int targetWidth;
    private int targetHeight;
    private int targetFps;
    private boolean destroyed;
    private DeviceCallback callback;

    public DeviceManager(Context context, PlayoutStreamType streamType, boolean useNewApm, boolean useEc3,
                         boolean useMpaEc) {
        this.context = context;
        this.streamType = streamType.getType();
    }

    /** The engine handle that Room is built with; 0 once destroyed. */
    public long getNativeInstance() {
        return destroyed ? 0L : System.identityHashCode(this);
    }

    public void enableRotation(boolean enable) { rotationEnabled = enable; }

    public void setOrientation(int orientation, int extra) { this.orientation = orientation; }

    public void setTargetVideo(int width, int height, int fps) {
        targetWidth = width;
        targetHeight = height;
        targetFps = fps;
    }

    public void startAudioPlayoutDevice() { playoutOn = true; }

    /** Playout and microphone together. */
    public void startAudioDevice() {
        playoutOn = true;
        microphoneOn = true;
    }

    public void attachCallback(DeviceCallback callback) { this.callback = callback; }

    public void stopAudioDevice() {
        playoutOn = false;
        microphoneOn = false;
    }

    public void enableHeadsetPlugAutoHandler(boolean enable) { headsetPlugAutoHandler = enable; }

    public void enableLocalMirror(boolean enable) { localMirror = enable; }

    public void enableSoftwareAEC(boolean enable) { softwareAEC = enable; }

    public void setSpeaker(boolean on) { speakerOn = on; }

    public void muteSpeaker() { speakerMuted = true; }

    public void unMuteSpeaker() { speakerMuted = false; }

    public void setStreamType(int type) { streamType = type; }

    public void setBluetoothPermission(boolean permissive) { bluetoothPermission = permissive; }

    public void startMicrophone() { microphoneOn = true; }

    public void stopMicrophone() { microphoneOn = false; }

    public void startCamera() { cameraOn = true; }

    public void stopCamera() { cameraOn = false; }

    public void switchCamera() { frontCamera = !frontCamera; }

    public boolean isUsingFrontCamera() { return frontCamera; }

    /** A video filter (e.g. the beauty filter handle) at an index; the stand-in has no pipeline. */
    public void addVideoFilter(long filter, int index) { }

    public void removeVideoFilter(long filter, int index) { }

    public void detachCallback() { callback = null; }

    public void destroy() {
        destroyed = true;
        cameraOn = false;
        microphoneOn = false;
        playoutOn = false;
    }
}
