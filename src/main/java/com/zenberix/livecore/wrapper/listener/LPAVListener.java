/*
 * Callbacks that carry audio/video engine events to a listener: connect and play failures, rejoin
 * requests, lag and link switches, rendered frames, volume, capture failures, recorded audio and
 * network reports.
 */
package com.zenberix.livecore.wrapper.listener;

import com.zenberix.livecore.context.LPConstants;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Events of the audio/video engine that the engine managers (LPAVManagerBase.playerListener) pass
 * to the media view model.
 */
public interface LPAVListener {

    void onAVConnectFailed(int errorCode);

    void onAVPlayFailed(int errorCode);

    void onNeedReJoinRoom();

    void onPlayLag(int userId, int lagTime, int lagDuration);

    void onPlaySwitch(int userId, LPConstants.LPLinkType toLinkType, LPConstants.LPMediaType type, int resolution);

    void onRenderVideoFrame(int userId);

    void onAVSpeechLevelReport(int volume);

    void onOpenAudioRecordFailed(boolean isNoPermission);

    void onOpenCameraFailed(boolean isNoPermission);

    void onLiveVideoPlay(int reason);

    void onLiveVideoPlayStatus(LPConstants.LiveVideoPlayStatus code);

    /**
     * Recorded audio comes through two overloads, one with a sound level and one without, and an
     * implementation must supply both.
     */
    void onAudioRecordByteBuffer(ByteBuffer audioBuffer, int soundLevel);

    void onAudioRecordByteBuffer(ByteBuffer buffer);

    void onConnectedReport(String ip);

    void onStreamNetworkQuality(LPConstants.PlayerNetworkQuality playerNetworkQuality);

    void onXStreamPlayLag(int lagDuration);

    void onXStreamPullReport(HashMap<String, String> stringHashMap, String index);
}
