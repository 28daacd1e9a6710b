// Part of the Aliyun RTC SDK stand-in: notices about remote users and their streams.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {
    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) { }
    public void onRemoteUserOnLineNotify(String uid, int elapsed) { }
    public void onRemoteUserOffLineNotify(String uid, int reason) { }
    public void onFirstVideoFrameReceived(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int timeCost) { }
    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height, int elapsed) { }
    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) { }
    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) { }
    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) { }
    public void onBye(int code) { }
}
