/*
 * Receives room engine callbacks for teamwork mode and forwards the few it uses to the recorder.
 * onEvent only logs. onLocalUserJoined is posted to the main thread before reaching the recorder,
 * and onUsersVolumeChanged passes on the volume whose uid matches the local userId. Every other
 * callback returns without doing anything.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norsaro.room.Room;
import com.norsaro.room.RoomCallback;

import java.nio.ByteBuffer;

public class LPXStreamTeamworkRoomCallback implements RoomCallback {
    private static String TAG = "LPXStreamTeamworkRoomCallback";
    LPXStreamTeamworkPlayerImpl player;
    LPXStreamTeamworkRecorderImpl recorder;

    /**
     * Bound to the main looper, so posted work runs on the main thread whatever thread the engine
     * calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Local user id used to pick this user's entry out of volume reports.
     */
    private String userId;

    public LPXStreamTeamworkRoomCallback(String userId, LPXStreamTeamworkPlayerImpl playerImpl, LPXStreamTeamworkRecorderImpl recorderImpl) {
        this.player = playerImpl;
        this.recorder = recorderImpl;
        this.userId = userId;
    }

    /**
     * Errors, stream changes and remote user events are accepted and ignored, like most callbacks
     * below.
     */
    @Override
    public void onError(String s, Room.EngineErrorTypeT engineErrorTypeT) {

    }

    @Override
    public void onEvent(int code, String msg) {
        Log.i(TAG, "onEvent " + code + " " + msg);
    }

    @Override
    public void onOpenStreamFailed(int code, String msg) {

    }

    @Override
    public void onLoginSuccessed() {

    }

    @Override
    public void onLocalUserJoined() {
        Log.i(TAG, "local joined");

        // The recorder is checked inside the posted task, when it runs on the main thread.
        mainHandler.post(()->{
            if (recorder != null) {
                recorder.onLocalUserJoined();
            }
        });
    }

    @Override
    public void onLocalUserLeaved(Room.EngineErrorTypeT type) {

    }

    @Override
    public void onRemoteUserJoined(String s) {

    }



    @Override
    public void onRemoteUserLeaved(String s) {

    }

    @Override
    public void onRemoteDataStreamCreated(String s, String streamID, String s2) {

    }

    @Override
    public void onRemoteDataStreamRemoved(String s, String s2) {

    }

    @Override
    public void onRemoteDataSourceAdded(String s, String s2, String s3) {

    }

    @Override
    public void onRemoteDataSourceRemoved(String s, String s2) {

    }

    @Override
    public void onDataMessage(String s, String s2, String s3, String s4) {

    }

    @Override
    public void onRemoteVideoStreamCreated(String uid, String streamID, String userId) {

    }

    @Override
    public void onRemoteVideoSourceAdded(String s, String s2, String s3) {

    }

    @Override
    public void onRemoteVideoSourceRemoved(String s, String s2) {

    }

    @Override
    public void onRemoteVideoStreamUpdated(String s, String s2, String s3) {

    }

    @Override
    public void onRemoteVideoResize(String uid, String streamId, int width, int height) {

    }

    @Override
    public void onFirstDataFrameReceived(String s, String s2) {

    }

    @Override
    public void onRemoteVideoStreamRemoved(String s, String s2) {

    }

    @Override
    public void onFirstVideoFrameReceived(String s, String s2, String s3) {

    }

    @Override
    public void onRemoteAudioSourceAdded(String s, String s2, String s3) {

    }

    @Override
    public void onRemoteAudioSourceRemoved(String s, String s2) {

    }

    @Override
    public void onStreamVideoFreezed(String uid, String streamId, int freezeTime) {

    }

    /**
     * Each entry whose uid equals userId is forwarded in order, e.g. entries (other, 30) and
     * (userId, 80) yield updateVolume(80); duplicates for the local user are each forwarded, the
     * last one last.
     */
    @Override
    public void onUsersVolumeChanged(UserVolume[] UserVolumes) {
        if (recorder == null) return;
        for (UserVolume userVolume : UserVolumes) {
            if (userVolume.uid.equals(userId)) {
                recorder.updateVolume(userVolume.volume);
            }
        }
    }


    @Override
    public void onSpeakingStatusChanged(String s, boolean b) {

    }

    @Override
    public void onAudioFrameStereo(ByteBuffer byteBuffer, int bitsPerSample, int sampleRate, int numberOfChannels) {

    }

    @Override
    public void onCallNeedRejoin() {

    }
}
