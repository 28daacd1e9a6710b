// Stand-in for the Tencent TRTC SDK's room engine (com.tencent.trtc.TRTCCloud), which no registry
// the build uses serves. No media flows: it keeps the room, role and view state its callers set and
// answers enter/exit/switch-role through the listener, as the engine does.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud sInstance;
    private static String logDirPath;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private boolean localAudio;
    private boolean allRemoteAudioMuted;
    private TXCloudVideoView localPreview;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud();
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * The frame listener is only kept; unlike the SDK, this stub never delivers an audio frame to
     * it.
     */
    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        this.audioFrameListener = listener;
    }

    /**
     * Unlike the SDK, which can report a negative error code through onEnterRoom, this stub
     * accepts any params, null included, and always reports success with the elapsed milliseconds,
     * at least 1.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = System.currentTimeMillis();
        this.params = params;
        inRoom = true;
        mainHandler.post(() -> {
            if (listener != null) listener.onEnterRoom(Math.max(1L, System.currentTimeMillis() - start));
        });
    }

    public void exitRoom() {
        inRoom = false;
        remoteViews.clear();
        localPreview = null;
        mainHandler.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
        if (params != null) params.role = role;
        mainHandler.post(() -> {
            if (listener != null) listener.onSwitchRole(0, "");
        });
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {}

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {}

    /**
     * No volume is measured: unlike the SDK, this stub never calls onUserVoiceVolume at the
     * interval.
     */
    public void enableAudioVolumeEvaluation(int interval) {}

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {}

    public void setGSensorMode(int mode) {}

    public String callExperimentalAPI(String jsonStr) {
        return "";
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localPreview = view;
    }

    public void stopLocalPreview() {
        localPreview = null;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {}

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {}

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId + "#" + streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId + "#" + streamType);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {}

    /** No video is received here: the snapshot has no bitmap. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener != null) mainHandler.post(() -> listener.onSnapshotComplete(null));
    }
}
