/*
 * Bridges a native room engine to Java. initialize stores the handle returned by the native
 * Construct, and uninitialize calls Dispose and then drops the callback. The public on* methods
 * have Java bodies that forward events to at most one attached RoomCallback. On the way they map
 * int error codes to Room.EngineErrorTypeT and pair volume arrays into UserVolume objects.
 * Attaching a callback is separate from initialize, so events that arrive with no callback
 * attached are dropped silently. WBPaint drives the whiteboard natives of this class.
 */
package com.norsaro.room;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Map;

import org.xplatform_util.Logger;

public class RoomEngine {

    private static final String TAG = "RoomEngine";

    /**
     * Handle returned by Construct; initialize reports success only when it is non-zero.
     */
    private long address;
    /**
     * The one receiver of forwarded events; while it is null each on* method returns without doing
     * anything, and onUsersVolumeChanged also skips building its array.
     */
    private RoomCallback cc;

    /**
     * Puts the handle back to 0, the same value initialize treats as failure, and logs the change.
     */
    private void resetAddress(){
        address = 0;
        Logger.LogI( "RoomEngine reset address 0");
    }
    /**
     * Only the first callback sticks: while one is attached, later calls leave it in place yet
     * still return true, so replacing a callback takes detachCallback first.
     */
    public boolean attachCallback(RoomCallback callback) {
        Logger.LogI( "RoomEngine java attachCallback");
        if (this.cc == null) {
            this.cc = callback;
        }
        return true;
    }
    /**
     * Always returns true; after it every forwarder drops its event until a new callback is
     * attached.
     */
    public boolean detachCallback() {
        Logger.LogI( "RoomEngine java deattachCallback");
        this.cc = null;
        return true;
    }
    public long getAddress() {
        return address;
    }
    /**
     * Scans all constants for the one whose ordinal equals the code; a code with no match, such as
     * -1 or a value at least the number of constants, yields ENGINE_UNKNOWN_ERROR. Reordering the
     * constants changes which constant each code maps to.
     */
    public Room.EngineErrorTypeT getEngineError(int code) {
        Room.EngineErrorTypeT error = Room.EngineErrorTypeT.ENGINE_UNKNOWN_ERROR;
        for (Room.EngineErrorTypeT e : Room.EngineErrorTypeT.values()) {
            if (e.ordinal() == code)
                error = e;
        }
        return error;
    }
    /**
     * Static, so it can be called before initialize and without any instance.
     */
    public static native String getEngineVersion();
    /**
     * Also passes the app's package name, so context must be non-null. Returns whether Construct
     * produced a non-zero handle; calling it again replaces the stored handle with the new one.
     */
    public boolean initialize(Context context, long version, boolean backupServerEnabled) {
        this.address = Construct(context, version, context.getPackageName(), backupServerEnabled);
        return this.address != 0;
    }

    public void onAudioFrameStereo(ByteBuffer buffer, int bits_per_sample, int sample_rate,
                                   int number_of_channels) {
        // cc is read once into a local, so a detach between the null check and the call cannot
        // turn into a NullPointerException. All forwarders below follow the same pattern.
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onAudioFrameStereo(buffer, bits_per_sample, sample_rate, number_of_channels);
        }
    }

    public void onCallNeedRejoin() {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onCallNeedRejoin();
    }

    public void onDataMessage(String type, String messageId, String dataMessage, String sourceType) {
        Logger.LogI("RoomEngine java callback onDataMessage, uid:" + messageId + "sreamId:" + dataMessage + ",json:" + sourceType);
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onDataMessage(type, messageId, dataMessage, sourceType);
    }
    /**
     * Both the log and the callback go through getEngineError, so an unmatched code reaches the
     * callback as ENGINE_UNKNOWN_ERROR while op is passed on unchanged.
     */
    public void onError(String op, int errorCode) {
        Logger.LogI( "Java onError: " + errorCode + " " + getEngineError(errorCode));
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onError(op, getEngineError(errorCode));
    }

    public void onEvent(int type, String json) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onEvent(type, json);
    }

    public void onFirstDataFrameReceived(String type, String messageId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onFirstDataFrameReceived(type, messageId);
    }

    public void onFirstVideoFrameReceived(String op, String streamId, String profile) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onFirstVideoFrameReceived(op, streamId, profile);
    }

    public void onLocalUserJoined() {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onLocalUserJoined();
    }

    /**
     * The int reason is converted as in onError, so the callback never sees the raw code.
     */
    public void onLocalUserLeaved(int code) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onLocalUserLeaved(getEngineError(code));
    }

    public void onLoginSuccessed() {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onLoginSuccessed();
    }

    /**
     * Unlike onError, the code is passed on as a raw int, not mapped to an enum.
     */
    public void onOpenStreamFailed(int code, String streamId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onOpenStreamFailed(code, streamId);
    }

    public void onRemoteAudioSourceAdded(String userName, String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteAudioSourceAdded(userName, streamId, sourceId);
    }

    public void onRemoteAudioSourceRemoved(String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteAudioSourceRemoved(streamId, sourceId);
    }

    public void onRemoteDataSourceAdded(String userName, String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteDataSourceAdded(userName, streamId, sourceId);
    }

    public void onRemoteDataSourceRemoved(String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteDataSourceRemoved(streamId, sourceId);
    }

    public void onRemoteDataStreamCreated(String userName, String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteDataStreamCreated(userName, streamId, sourceId);
    }

    public void onRemoteDataStreamRemoved(String userId, String streamId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteDataStreamRemoved(userId, streamId);
    }

    public void onRemoteUserJoined(String uid) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteUserJoined(uid);
    }

    public void onRemoteUserLeaved(String uid) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteUserLeaved(uid);
    }

    public void onRemoteVideoResize(String uid, String streamId, int width, int height) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoResize(uid, streamId, width, height);
    }

    public void onRemoteVideoSourceAdded(String userName, String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoSourceAdded(userName, streamId, sourceId);
    }

    public void onRemoteVideoSourceRemoved(String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoSourceRemoved(streamId, sourceId);
    }

    public void onRemoteVideoStreamCreated(String userName, String streamId, String sourceId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoStreamCreated(userName, streamId, sourceId);
    }

    public void onRemoteVideoStreamRemoved(String userId, String streamId) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoStreamRemoved(userId, streamId);
    }
    public void onRemoteVideoStreamUpdated(String uid, String streamId, String userName) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onRemoteVideoStreamUpdated(uid, streamId, userName);
    }
    public void onSpeakingStatusChanged(String uid, boolean isSpeaking) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onSpeakingStatusChanged(uid, isSpeaking);
    }

    public void onStreamVideoFreezed(String uid, String streamId, int freezeTime) {
        RoomCallback cc = this.cc;
        if (cc != null)
            cc.onStreamVideoFreezed(uid, streamId, freezeTime);
    }


    /**
     * Pairs the two parallel arrays by index, with the count taken from uids. Example: uids
     * {"a","b"} and volumes {30,70} give [{a,30},{b,70}]. Empty arrays give an empty array. A
     * volumes array shorter than uids throws ArrayIndexOutOfBoundsException, and extra volumes are
     * ignored.
     */
    public void onUsersVolumeChanged(String[] uids, int[] volumes) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            int count = uids.length;
            RoomCallback.UserVolume[] userVolumes = new RoomCallback.UserVolume[count];
            for (int i = 0; i < count; i++) {
                RoomCallback.UserVolume userVolume = new RoomCallback.UserVolume();
                userVolume.uid = uids[i];
                userVolume.volume = volumes[i];
                userVolumes[i] = userVolume;
            }
            cc.onUsersVolumeChanged(userVolumes);
        }
    }

    /**
     * Sends the role's ordinal to the native overload, so the declaration order of Room.ClientRole
     * is the numbering native code receives.
     */
    public void switchClientRole(Room.ClientRole role) {
        this.switchClientRole(role.ordinal());
    }

    /**
     * Dispose runs before the callback is cleared, so the callback stays attached until Dispose
     * returns. After initializing again, attachCallback must be called again.
     */
    public void uninitialize() {
        this.Dispose();
        this.cc = null;
    }

    /**
     * Everything from here on is implemented natively. The Java side adds no checks, and none of
     * these methods tests address before calling.
     */
    public native long AddDataStream(int streamType, int width, int height,
                              String streamId);

    public native void AddLocalDefaultAudioStream(String streamId);

    public native void AddLocalDefaultVideoStream();

    public native String GetReportInfo();

    /**
     * Called from initialize, whose return value depends on the long this returns.
     */
    public native long Construct(Context context, long value, String packageName,
                          boolean backupServerEnabled);

    /**
     * Called by uninitialize.
     */
    public native void Dispose();

    public native Map<String, Long> GetNetWorkStatus();

    public native String GetStreamStatus();

    /**
     * WBPaint.getPaintMode turns this value back into a WBPaint.WBPaintMode through valueOf(int),
     * which throws for values outside that enum's range.
     */
    public native int GetWBPaintMode();

    public native long GetWhiteBoardPaint();

    /**
     * Takes the Room.Profile object itself, whereas switchClientRole converts its enum to an int
     * before calling native code.
     */
    public native boolean Join(String Channelname, String uid, Room.Profile value,
                        String Channelkey);

    public native void Leave();

    public native String LoadDataStream(String userId, String streamId);

    public native void MuteMicrophone(boolean muted);

    public native boolean MuteVideo(boolean muted);

    public native void ProcessImageEvent( float touchX, float touchY, float scale, float rotate, String url);

    /**
     * WBPaint passes a WBPaint.WBPaintEvent ordinal as option: 0 for DOWN, 1 for MOVE, 2 for UP.
     */
    public native void ProcessPaintEvent(float touchX, float touchY,
                                  float strokeScale, int option);

    /**
     * option gets the same WBPaintEvent ordinal as ProcessPaintEvent.
     */
    public native void ProcessTextEvent(float touchX, float touchY, String text,
                                 int option);

    public native void PublishStream(String ppRTSUrl);

    public native void PushDataStream(String associated,
                                      String streamId, String messageId, String message);

    public native void RejectAudioStream(String userId);

    public native void RejectDataStream(String userId);

    public native void RejectVideoStream(String userId);

    public native void RemoveDataStream(String uid, String publishUid);

    /**
     * 移除本地默认的音频流
     */
    public native void RemoveLocalDefaultAudioStream();

    public native void RemoveLocalDefaultVideoStream();

    public native void RequestAudioStream(String userId);

    public native void RequestDataStream(String userId);

    public native void RequestVideoStream(String userId);

    public native void RequestVideoStreamWidthScale(String userId, float max, float level);

    public native void SetAudioSendMaxBitrate(int bitrate_bytes);

    public native void SetVideoFreezeDetectThreshold(int threshold);

    public native void SetVideoSendMaxBitrate(int bitrate_bytes);

    /**
     * 设置绘制笔的样式
     */
    public native void SetWBPaintDrawShapeType(int shapeType);

    /**
     * 设置橡皮檫的类型
     */
    public native void SetWBPaintEraseMode(int eraseMode);

    /**
     * 设置擦除的类型
     */
    public native void SetWBPaintEraseType(int eraseType);

    /**
     * 设置填充颜色
     */
    public native void SetWBPaintFillColor(String fillColor);

    /**
     * 设置白板编辑模式
     */
    public native void SetWBPaintMode(int paintMode);

    /**
     * 设置笔迹颜色
     */
    public native void SetWBPaintStrokeColor(String strokeColor);

    /**
     * Stroke width and text size are plain numbers passed unchanged from WBPaint, unlike the int
     * setters above, which receive enum ordinals.
     */
    public native void SetWBPaintStrokeWidth(int strokeWidth);

    public native void SetWBPaintTextSize(int textSize);

    public native void SubscribeDataStream(String uid, String streamId);

    /**
     * Reached through WBPaint.eraseAll, and WBPaintUndo through WBPaint.undo.
     */
    public native void WBPaintEraseAll();

    public native void WBPaintUndo();

    public native void acceptCall();

    /**
     * 添加一路视频本地发布流
     *
     * @param capType      采集类型
     * @param camIndex     摄像头索引
     * @param videoWidth   视频宽度
     * @param videoHeight  视频高度
     * @param videoBitrate 视频码率
     * @param videoDesc    视频分辨率描述
     */
    public native long addVideoStream(int capType, int camIndex, int videoWidth, int videoHeight, int videoBitrate, String videoDesc);

    public native void declineCall();

    public native int getUserPlayoutVolume(String userId);

    public native boolean isInRoom();

    public native void issueReport();

    public native void muteAllRemoteAudio();

    public native void muteRemoteAudio(String userId);

    /**
     * WBPaint forwards its double-tap, drag, scale and single-tap gestures here with the values
     * unchanged.
     */
    public native void onWBDoubleTap(float x, float y);

    /**
     * @param dx 横向距离
     * @param dy 纵向距离
     */
    public native void onWBDrag(float dx, float dy);

    /**
     * 缩放手势
     *
     * @param factor 缩放系数
     * @param px     缩放中心点 X
     * @param py     缩放中心点 Y
     */
    public native void onWBScale(float factor, float px, float py);

    public native void onWBSingleTap(float x, float y);

    /**
     * 推送视频帧
     */
    public native void pushVideoFrameJni( int type, int videoSize, byte[] videoData, int videoFormat, int videoWidth, int videoHeight, long nativeTimestampUs, long customRawPtr);

    public native void removeVideoStream(long rawPtr);

    public native void setResolution(int width, int height, int fps, boolean enable);

    public native void setUserPlayoutVolume(String userId, double volume);

    /**
     * 设置画板线框的宽高
     */
    public native void setWhiteboardPixelSize(int width, int height);


    public native boolean startMedia(String ppRTCUrl, String userId, boolean recvOnly);

    public native void startSpeakingMonitor();

    public native void startVolumeMonitor(int intervalMs);

    public native void stopAllVideoStream();

    public native boolean stopMedia();

    public native void stopSpeakingMonitor();

    public native void stopVolumeMonitor();

    /**
     * Receives Room.ClientRole ordinals from the overload above, but can also be called directly
     * with a raw int.
     */
    public native void switchClientRole(int role);

    public native void unMuteAllRemoteAudio();

    public native void unMuteRemoteAudio(String userId);
}
