/*
 * Defines the listener an application implements and registers through Room.attachCallback. That
 * method hands it to RoomEngine, which reports through it on login, local and remote joins and
 * leaves, remote video, audio and data sources and streams, raw stereo audio frames, volume and
 * speaking changes, errors and video freezes. Every method except onOpenStreamFailed is abstract,
 * so an implementation must supply all the rest.
 */
package com.norsaro.room;

import java.nio.ByteBuffer;

public interface RoomCallback {
	
	void onLoginSuccessed();
	
	void onLocalUserJoined();
	
	void onRemoteUserJoined(final String identity);	
	
	/**
	 * The reason uses Room.EngineErrorTypeT, the same enum that onError carries.
	 */
	void onLocalUserLeaved(final Room.EngineErrorTypeT reasonOfDisconnect);	
	
	void onRemoteUserLeaved(final String identity);
		
	void onRemoteVideoSourceAdded(final String identity, final String streamID, final String type);
	
	void onRemoteVideoSourceRemoved(final String identity, final String streamID);
	
	void onRemoteVideoStreamCreated(final String identity, final String streamID, final String type);
	
	void onRemoteVideoStreamRemoved(final String identity, final String streamID);
	
	void onRemoteVideoStreamUpdated(final String identity, final String streamID, final String type);
	
	void onRemoteDataStreamCreated(final String identity, final String streamID, final String type);
	
	void onRemoteDataStreamRemoved(final String identity, final String streamID);

	void onAudioFrameStereo(final ByteBuffer buffer, final int n, final int sampleRate, final int container);

	void onRemoteAudioSourceAdded(final String userId, final String streamId, final String e);

	void onRemoteAudioSourceRemoved(final String userId, final String streamId);

	void onRemoteDataSourceAdded(final String userId, final String streamId, final String label);

	void onRemoteDataSourceRemoved(final String userId, final String streamId);

	void onRemoteVideoResize(final String id, final String uid, final int width, final int height);

	void onFirstDataFrameReceived(final String id, final String uid);

	void onDataMessage(final String id, final String uid, final String label, final String data);

	void onCallNeedRejoin();

	/**
	 * The only default method: implementations may leave it out, and the empty body ignores the
	 * event.
	 */
	default void onOpenStreamFailed(final int type, final String streamId) { }

	void onFirstVideoFrameReceived(final String id, final String uid, final String frameInfo);

	void onUsersVolumeChanged(final UserVolume[] speakers);
	
	void onError(final String err, final Room.EngineErrorTypeT errCode);

	void onSpeakingStatusChanged(final String uid, final boolean isSpeaking);

	void onEvent(int engineErrorTypeT, String message);

	void onStreamVideoFreezed(String uid, String freezedStreamId, int freezeTime);

	/**
	 * Mutable pair of uid and volume; arrays of these arrive in onUsersVolumeChanged.
	 */
	public static class UserVolume {
		public String uid;
		public int volume;
	}
}
