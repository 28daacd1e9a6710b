// Stand-in for the Aliyun RTC SDK's AliRtcEngine (com.alivc.rtc), which no registry serves here.
// Written from the app's calls. There is no RTC service on this host: the engine keeps its
// settings, joinChannel answers with a failure code through the event listener, and no remote
// user ever appears.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * getInstance hands out one shared StandInEngine, built on the application context, until destroy
 * clears it; the next call then builds a fresh one. Setters store or ignore their argument and
 * return 0, and the channel calls answer only through the event listener.
 */
public abstract class AliRtcEngine {
    public static final int ERR_NO_SERVICE = -1;

    public enum AliRTCSdkChannelProfile { AliRTCSdkCommunication, AliRTCSdkInteractiveLive, AliRTCSdkInteractiveWithLowLatencyLive }

    public enum AliRTCSdkClientRole { AliRTCSdkInteractive, AliRTCSdkLive }

    public enum AliRtcAudioProfile { AliRtcEngineLowQualityMode, AliRtcEngineBasicQualityMode, AliRtcEngineHighQualityMode, AliRtcEngineStereoHighQualityMode }

    public enum AliRtcAudioScenario { AliRtcSceneDefaultMode, AliRtcSceneMusicMode, AliRtcSceneMediaMode }

    public enum AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic }

    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }

    public enum AliRtcCapturePipelineScaleMode { AliRtcCapturePipelineScaleModePre, AliRtcCapturePipelineScaleModePost }

    public enum AliRtcConnectionStatus { AliRtcConnectionStatusInit, AliRtcConnectionStatusDisconnected, AliRtcConnectionStatusConnecting, AliRtcConnectionStatusConnected, AliRtcConnectionStatusReconnecting, AliRtcConnectionStatusFailed }

    public enum AliRtcConnectionStatusChangeReason { AliRtcConnectionChangedDummyReason, AliRtcConnectionMediaPathChanged, AliRtcConnectionSignalingHeartbeatTimeout, AliRtcConnectionSignalingHeartbeatAlive, AliRtcConnectionSignalingHttpDnsResolved, AliRtcConnectionSignalingHttpDnsFailure }

    public enum AliRtcEngineLocalDeviceType { AliEngineLocalDeviceTypeUnknown, AliEngineLocalDeviceTypeMic, AliEngineLocalDeviceTypeSpeaker, AliEngineLocalDeviceTypeAudioDevice, AliEngineLocalDeviceTypeCamera, AliEngineLocalDeviceTypeDisplay, AliEngineLocalDeviceTypeVideoDevice }

    public enum AliRtcEngineLocalDeviceExceptionType {
        AliEngineLocalDeviceExceptionTypeUnknown, AliEngineLocalDeviceExceptionTypeMicOpenFail,
        AliEngineLocalDeviceExceptionTypeMicInterrupt, AliEngineLocalDeviceExceptionTypeMicAuthFail,
        AliEngineLocalDeviceExceptionTypeMicNotAvailable, AliEngineLocalDeviceExceptionTypeSpeakerOpenFail,
        AliEngineLocalDeviceExceptionTypeSpeakerInterrupt, AliEngineLocalDeviceExceptionTypeSpeakerNotAvailable,
        AliEngineLocalDeviceExceptionTypeAudioDeviceException, AliEngineLocalDeviceExceptionTypeCameraOpenFail,
        AliEngineLocalDeviceExceptionTypeCameraInterrupt, AliEngineLocalDeviceExceptionTypeCameraAuthFail,
        AliEngineLocalDeviceExceptionTypeDisplayExecption, AliEngineLocalDeviceExceptionTypeVideoDeviceException
    }

    public enum AliRtcPublishState { AliRtcStatsPublishIdle, AliRtcStatsNoPublish, AliRtcStatsPublishing, AliRtcStatsPublished }

    public enum AliRtcRenderMode { AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeCrop }

    public enum AliRtcRotationMode { AliRtcRotationMode_0, AliRtcRotationMode_90, AliRtcRotationMode_180, AliRtcRotationMode_270 }

    public enum AliRtcRenderMirrorMode { AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled, AliRtcRenderMirrorModeAllDisable }

    public enum AliRtcVideoEncoderFrameRate {
        AliRtcVideoEncoderFrameRate_FPS_5(5), AliRtcVideoEncoderFrameRate_FPS_10(10),
        AliRtcVideoEncoderFrameRate_FPS_15(15), AliRtcVideoEncoderFrameRate_FPS_20(20),
        AliRtcVideoEncoderFrameRate_FPS_25(25), AliRtcVideoEncoderFrameRate_FPS_30(30);

        private final int value;

        AliRtcVideoEncoderFrameRate(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public static class AliRtcVideoDimensions {
        public int width;
        public int height;

        public AliRtcVideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions = new AliRtcVideoDimensions(640, 480);
        public int frameRate = 15;
        public int bitrate;
        public int keyFrameInterval;
    }

    public static class AliRtcVideoCanvas {
        public android.view.View view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    public static class AliRtcStats {
    }

    public static class AliRtcRemoteVideoStats {
        public String userId;
    }

    public static class AliRtcRemoteAudioStats {
        public String userId;
    }

    private static AliRtcEngine instance;

    public static synchronized AliRtcEngine getInstance(Context context) {
        // A null context throws here, since getApplicationContext is called on it.
        if (instance == null) instance = new StandInEngine(context.getApplicationContext());
        return instance;
    }

    static synchronized void clearInstance(AliRtcEngine engine) {
        // Clears only when the engine being destroyed is still the shared one, so destroying an
        // older engine leaves a newer instance in place.
        if (instance == engine) instance = null;
    }

    public abstract void setRtcEngineEventListener(AliRtcEngineEventListener listener);
    public abstract void setRtcEngineNotify(AliRtcEngineNotify notify);
    public abstract TextureView createRenderTextureView(Context context);
    public abstract int setChannelProfile(AliRTCSdkChannelProfile profile);
    public abstract AliRTCSdkChannelProfile getChannelProfile();
    public abstract int setClientRole(AliRTCSdkClientRole role);
    public abstract int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario);
    public abstract int setCapturePipelineScaleMode(AliRtcCapturePipelineScaleMode mode);
    public abstract void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration config);
    public abstract int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track);
    public abstract int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track);
    public abstract int joinChannel(AliRtcAuthInfo authInfo, String userName);
    public abstract int leaveChannel();
    public abstract int startPreview();
    public abstract int stopPreview();
    public abstract int stopAudioCapture();
    public abstract int subscribeAllRemoteAudioStreams(boolean sub);
    public abstract int subscribeAllRemoteVideoStreams(boolean sub);
    public abstract AliRtcRemoteUserInfo getUserInfo(String uid);
    public abstract void destroy();

    private static final class StandInEngine extends AliRtcEngine {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private AliRtcEngineEventListener eventListener;
        private AliRtcEngineNotify notify;
        private AliRTCSdkChannelProfile channelProfile = AliRTCSdkChannelProfile.AliRTCSdkCommunication;
        private AliRTCSdkClientRole role = AliRTCSdkClientRole.AliRTCSdkLive;
        private AliRtcVideoEncoderConfiguration encoderConfiguration;
        private AliRtcVideoCanvas localCanvas;

        StandInEngine(Context context) { this.context = context; }

        public void setRtcEngineEventListener(AliRtcEngineEventListener l) { eventListener = l; }
        public void setRtcEngineNotify(AliRtcEngineNotify n) { notify = n; }
        public TextureView createRenderTextureView(Context c) { return new TextureView(c); }
        public int setChannelProfile(AliRTCSdkChannelProfile p) { channelProfile = p; return 0; }
        public AliRTCSdkChannelProfile getChannelProfile() { return channelProfile; }
        public int setClientRole(AliRTCSdkClientRole r) { role = r; return 0; }
        public int setAudioProfile(AliRtcAudioProfile p, AliRtcAudioScenario s) { return 0; }
        public int setCapturePipelineScaleMode(AliRtcCapturePipelineScaleMode m) { return 0; }
        public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration c) { encoderConfiguration = c; }
        public int setLocalViewConfig(AliRtcVideoCanvas c, AliRtcVideoTrack t) { localCanvas = c; return 0; }
        public int setRemoteViewConfig(AliRtcVideoCanvas c, String uid, AliRtcVideoTrack t) { return 0; }

        public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
            final AliRtcEngineEventListener l = eventListener;
            final String channel = authInfo == null ? "" : authInfo.channelId;
            final String uid = authInfo == null ? "" : authInfo.userId;
            // The result is posted to the main looper, so it arrives after joinChannel has
            // returned 0; the join still fails, with ERR_NO_SERVICE, and channel and uid are empty
            // strings when authInfo is null.
            handler.post(() -> { if (l != null) l.onJoinChannelResult(ERR_NO_SERVICE, channel, uid, 0); });
            return 0;
        }

        public int leaveChannel() {
            final AliRtcEngineEventListener l = eventListener;
            handler.post(() -> { if (l != null) l.onLeaveChannelResult(0, new AliRtcStats()); });
            return 0;
        }

        public int startPreview() { return 0; }
        public int stopPreview() { return 0; }
        public int stopAudioCapture() { return 0; }
        public int subscribeAllRemoteAudioStreams(boolean sub) { return 0; }
        public int subscribeAllRemoteVideoStreams(boolean sub) { return 0; }
        /**
         * No remote user is ever known here, so this is always null.
         */
        public AliRtcRemoteUserInfo getUserInfo(String uid) { return null; }

        public void destroy() {
            // Drops any join or leave result still queued, so no listener is called after destroy.
            handler.removeCallbacksAndMessages(null);
            eventListener = null;
            notify = null;
            clearInstance(this);
        }
    }
}
