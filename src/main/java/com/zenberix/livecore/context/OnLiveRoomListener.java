/*
 * Defines the host-side contract in both directions: the SDK sends events here and reads settings
 * from here. Events include errors, first frame, lag, connection state and raw audio buffers.
 * Settings include group id, lesson id, session, emoji and DNS lookups. Only three members have
 * default bodies, two of them no-ops.
 */
package com.zenberix.livecore.context;

import com.zenberix.livecore.listener.OnDetectResultCallBack;
import com.zenberix.livecore.models.LPExpressionModel;

import java.nio.ByteBuffer;
import java.util.List;

public interface OnLiveRoomListener {

    void onError(LPError error);

    void FirstFrameCallBack();

    default void onLiveVideoPlay(int code) {}

    void onPlayLag(int percent);

    default void onLiveVideoSignalFileInit(boolean ready) {}

    String getAppGroupId();

    String getLessonId();

    String getSession();

    int getSendForbidTime();

    default boolean getClassDiscussionStatus() {
        return false;
    }

    boolean isUseTinyGroup();

    boolean isGsx();

    List<LPExpressionModel> getEmoji();

    void onAVSwitchCallback(LPConstants.AVSwitchType switchType);

    void onRoomConnectStateChange(LPConstants.RoomConnectState state);

    void onLiveVideoPlayStatusChange(LPConstants.LiveVideoPlayStatus status);

    void onLiveTeacherStreamQuality(LPConstants.PlayerNetworkQuality quality);

    void showSwithRoomError();

    void onAudioRecordByteBuffer(ByteBuffer buffer, int length);

    /**
     * Overloads the two-argument version, leaving the readable byte count to the buffer itself.
     */
    void onAudioRecordByteBuffer(ByteBuffer buffer);

    void iframeReport(String value);

    void getDetectResult(String type, String content, OnDetectResultCallBack callBackSender);

    /**
     * Returns the resolved addresses for host as an array.
     */
    String[] onHttpDnsLookUp(String host);
}
