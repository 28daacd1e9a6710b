// Stand-in for the old native live player (com.ixtavan.wenzaizhibo.liveplayer.LivePlayer), which no
// registry serves: it connects to nothing and plays nothing, so no stream ever starts.
package com.ixtavan.wenzaizhibo.liveplayer;

import android.content.Context;

import org.json.JSONObject;

import java.nio.ByteBuffer;

public class LivePlayer {

    public interface LivePlayerListener {
        void onAVConnectFailed(int code);

        void onAVConnectSuccess(int code);

        void onAVPlayFailed(int code);

        void onAVPlayLag(int streamId, int blockCount, int time);

        void onAVPlayReStart(int userId);

        void onAVPlaySuccess(int code);

        void onAVPlaySwitch(int code);

        void onAVSpeechLevelReport(int level);

        void onAVSpeechOutLevelReport(int id, int level);

        void onAudioRecordByteBuffer(ByteBuffer byteBuffer);

        void onOpenAudioRecordFailed(boolean value);

        void onOpenAudioRecordSuccess();

        void onOpenCameraFailed(boolean value);

        void onOpenCameraSuccess();

        void onRenderVideoFrame(int streamId);

        void onStreamVideoSizeChanged(int streamId, int width, int height);
    }

    public static void setParameter(JSONObject parameter) {
    }

    public LivePlayer(Context context, boolean isAVLag) {
    }

    public void setLivePlayerListener(LivePlayerListener listener) {
    }

    public void setLocalUserId(int userId) {
    }

    public void attachAudio() {
    }

    public void detachAudio() {
    }

    public int getInitBuffer() {
        return 0;
    }

    public int getFrameRate(int streamId) {
        return 0;
    }

    /** No stream plays: the info of an idle stream. */
    public LivePlayerInfo getStreamInfo(int streamId) {
        return new LivePlayerInfo();
    }

    public void release() {
    }
}
