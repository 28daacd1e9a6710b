// Part of the stand-in for the Agora RTC Java API (io.agora.rtc2; the served full-sdk holds no classes here), written from the app's calls.
package io.agora.rtc2;

/**
 * Its RtcStats keeps only totalDuration, whereas Agora's RtcStats also reports byte counts,
 * bitrates, user count, CPU use and more.
 */
public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onConnectionBanned() { }
    public void onConnectionInterrupted() { }
    public void onConnectionLost() { }
    public void onError(int err) { }
    public void onConnectionStateChanged(int state, int reason) { }
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) { }
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) { }
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) { }
    public void onFirstRemoteAudioFrame(int uid, int elapsed) { }
    public void onStreamMessage(int uid, int streamId, byte[] data) { }
    public void onLocalAudioStateChanged(int state, int reason) { }
    public void onAudioRouteChanged(int routing) { }
}
