// Part of the Aliyun RTC SDK stand-in: the engine's own events (join, leave, connection, publish, devices).
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) { }
    public void onJoinChannelResult(int result, String channel, int elapsed) { }
    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) { }
    public void onOccurWarning(int warn, String msg) { }
    public void onOccurError(int error, String msg) { }
    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) { }
    public void onConnectionLost() { }
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType deviceType, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String message) { }
}
