/*
 * Wraps a RoomEngine, and a WBPaint built on it, in one object for joining a room, publishing and
 * requesting audio, video and data streams, muting, volume and speaking monitors, and status
 * queries. The constructor initializes the engine at once. mContext doubles as the initialized
 * flag: it is set only when RoomEngine.initialize succeeds, and destroy clears it. Most public
 * methods check that flag first. When it is null they log an error and return a fallback: false,
 * -1, 0, null or an empty string. Otherwise they forward their arguments to the engine unchanged.
 */
package com.norsaro.room;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.xplatform_util.Logger;

public class Room {
	private static final String TAG = "Room";
	/**
	 * Non-null exactly while the engine is initialized. init sets it only on success, destroy
	 * clears it, and the guards in most public methods test it.
	 */
	private Context mContext;
	private RoomEngine mRoomEngine = new RoomEngine();
	/**
	 * Field initializers run in declaration order, so mRoomEngine is already constructed when it
	 * is passed here. Moving this line above mRoomEngine would pass null to WBPaint.
	 */
	private WBPaint mPaint = new WBPaint(mRoomEngine);

	/**
	 * The result of init is discarded, so a failed engine load is not reported here. It shows up
	 * later as every guarded method returning its fallback. A null cdnMode compares unequal to
	 * MultiStream and selects single-stream mode.
	 */
	public Room(final Context context, long appId, CDNStreamMode cdnMode) {
		super();
		init(context, appId, cdnMode == CDNStreamMode.MultiStream);
	}

	/**
	 * Only the ordinal of these constants reaches the engine, through addVideoStream: CAMERA sends
	 * 0, FILM 1 and SCREEN 2. Reordering or inserting constants changes the values the engine
	 * receives.
	 */
	public enum VideoContentTypeT {
		CAMERA, FILM, SCREEN
	};

	/**
	 * Delivered to applications through RoomCallback.onLocalUserLeaved and onError.
	 */
	public enum EngineErrorTypeT {
		ENGINE_NO_ERROR, ENGINE_CONNECTION_LOST, ENGINE_KEY_ERROR, ENGINE_UNKNOWN_ERROR
	}

	/**
	 * Profile.clientRole defaults to CLIENT_ROLE_ATTENDEE. switchClientRole logs the ordinal of a
	 * value but passes the constant itself to the engine.
	 */
	public enum ClientRole {
		CLIENT_ROLE_UNKNOWN,
		CLIENT_ROLE_COHOST, 
		CLIENT_ROLE_VIEWER, 
		CLIENT_ROLE_ATTENDEE,
	}

	/**
	 * Only the constructor reads this enum. It collapses the value to the boolean cdnMultiStream
	 * flag given to RoomEngine.initialize.
	 */
	public enum CDNStreamMode {
		SingleStream,
		MultiStream
	}

	/**
	 * Static, so it can be called before any Room exists. It only delegates to the static
	 * RoomEngine.getEngineVersion.
	 */
	public static String getEngineVersion() {
		Logger.LogI("Room get Engine Version!!!!");
		return RoomEngine.getEngineVersion();
	}

	/**
	 * Refuses a second initialization while mContext is set. On engine failure mContext stays
	 * null, so the guarded methods keep rejecting calls. Only on success is the context stored,
	 * which marks the object usable. The method is private and is reached only from the
	 * constructor.
	 */
	private boolean init(final Context context, long appId, boolean cdnMultiStream) {
		Logger.LogI("Initializing voip engine...");
		if (mContext != null) {
			Logger.LogE("Roominit error, please destroy the engine first");
			return false;
		}

		if (mRoomEngine.initialize(context, appId, cdnMultiStream) == false) {
			Logger.LogE("Monitor Failed:On load failed.");
			mContext = null;
			return false;
		}
		Logger.LogI("Monitor Successed: On load succeeded.");
		mContext = context;
		return true;
	}


	/**
	 * Skips the initialized check and always returns true. The engine keeps the callback and
	 * delivers RoomCallback events through it.
	 */
	public boolean attachCallback(RoomCallback callback) {
		Log.d(TAG, " java attachCallback");
		mRoomEngine.attachCallback(callback);
		return true;
	}

	/**
	 * Also skips the initialized check and returns true whatever the engine does.
	 */
	public boolean detachCallback() {
		Log.d(TAG, " java attachCallback");
		mRoomEngine.detachCallback();
		return true;
	}

	/**
	 * Releases the whiteboard paint and uninitializes the engine.
	 */
	public void destroy() {
		Logger.LogI("destorying voip engine...");

		// Calling destroy before a successful init, or a second time, only logs and returns. The
		// paint is destroyed before the engine it was built on is uninitialized. Clearing mContext
		// afterwards makes every guarded method return its fallback. Because init is private, this
		// object cannot be initialized again.
		if (mContext == null) {
			Logger.LogE("Roomdestroy error, please init the engine first");
			return;
		}

		mPaint.destroy();
		mRoomEngine.uninitialize();
		mContext = null;
		Logger.LogI("destory voip engine done");
	}


    /**
     * Forwards straight to the engine with no initialized check, unlike most methods here.
     */
    public void publishStream(final String streamId) {
        mRoomEngine.PublishStream(streamId);
    }

	/**
	 * Plain mutable settings holder passed whole to RoomEngine.Join; nothing here validates it.
	 * Unset numbers are 0, unset booleans false and unset strings null. The role defaults to
	 * attendee.
	 */
	public static class Profile 
	{
		public int temporalLayers = 0;
		public int spatialLayers = 0;
		public int keyFrameInterval  = 0;
		public boolean enableAdaptiveResolution = false;
		public ClientRole clientRole = ClientRole.CLIENT_ROLE_ATTENDEE;
		public boolean autoRequestStream = false;
		public String acceleratedTurnServer;
		public String externalJsonConfig;
		public String dataChannelTemplatePath;
        public String serverAddress;
        public int sendMaxBitrate;
        public String classSetting;
        public String settingJson;
        public String userNumber;
        public String userName;
        public boolean dropCachedVideoFrame;
        public boolean dropCachedAudioFrame;
        public int videoWidth;
        public int videoHeight;
        public int participantsNumber;
    }

	/**
	 * Returns false when the engine is not initialized or when RoomEngine.Join returns false. True
	 * means only that Join returned true.
	 */
	public boolean joinRoom(final String classId,
							final String identity,
							final Profile profile,
							final String token
							) {
		Logger.LogI("joining room, roomId:" + classId);

		if (mContext == null) {
			Logger.LogE("Room joinRoom error, please init the engine first");
			return false;
		}

		if (mRoomEngine.Join(classId, identity, profile, token) == false) {
			Logger.LogE("Roomjoin room failed");
			return false;
		}

		Logger.LogI("join room succeeded");
		return true;
	}

	/**
	 * MuteVideo
	 */
	public boolean muteVideo() {
		Logger.LogI("muting video...");
		if (mContext == null) {
			Logger.LogE("RoommuteVideo error, please init the engine first");
			return false;
		}

		// Passes true to mute. unMuteVideo follows the same path with false, and both report the
		// engine's result.
		if (mRoomEngine.MuteVideo(true) == false) {
			Logger.LogE("Roommute video failed");
			return false;
		}

		Logger.LogI("mute video succeeded");
		return true;
	}

	/**
	 * UnMuteVideo
	 */
	public boolean unMuteVideo() {
		Logger.LogI("unmuting video...");
		if (mContext == null) {
			Logger.LogE("RoomunMuteVideo error, please init the engine first");
			return false;
		}

		if (mRoomEngine.MuteVideo(false) == false) {
			Logger.LogE("Roomunmute video failed");
			return false;
		}

		Logger.LogI("unmute video succeeded");
		return true;
	}

	/**
	 * MuteMic
	 */
	public boolean muteMicrophone() {
		Logger.LogI("muting Microphone...");
		if (mContext == null) {
			Logger.LogE("RoommuteMic error, please init the engine first");
			return false;
		}

		// The engine's result is not checked, so once the guard passes this method always returns
		// true, unlike muteVideo.
		mRoomEngine.MuteMicrophone(true);
		Logger.LogI("mute Microphone succeeded");

		return true;
	}

	/**
	 * UnMuteMic
	 */
	public boolean unMuteMicrophone() {
		Logger.LogI("unmuting unMuteMicrophone...");
		if (mContext == null) {
			Logger.LogE("RoomunMuteMic error, please init the engine first");
			return false;
		}

		// Same as muteMicrophone but with false: once initialized it always returns true.
		mRoomEngine.MuteMicrophone(false);
		Logger.LogI("unmute unMuteMicrophone succeeded");

		return true;
	}

	/**
	 * leave room
	 */
	public void leaveRoom() {
		Logger.LogI("leaving conference room");
		if (mContext == null) {
			Logger.LogE("RoomleaveRoom error, please init the engine first");
			return;
		}

		// Leaving does not clear mContext, so joinRoom's guard still passes afterwards and the
		// same Room can join again.
		mRoomEngine.Leave();
		Logger.LogI("leave conference room done");
	}


	public boolean isInRoom() {
		Logger.LogI("RoomisInRoom");
		if (mContext == null) {
			Logger.LogE("Room isInRoom error, please init the engine first");
			return false;
		}

		// Returns false both when uninitialized and when the engine reports not being in a room,
		// so callers cannot tell the two cases apart.
		return mRoomEngine.isInRoom();
	}


	public void pushVideoFrame(int width,
							   int height,
							   byte[] bytes ,
							   int offset ,
							   int stride ,
							   int format ,
							   long extend,
							   long timeMs) {
		// A frame pushed before init is dropped with only an error log. Otherwise the buffer and
		// its layout values go to the engine unchecked.
		if (mContext == null) {
			Logger.LogE("Roompush extra YUV frame error, please init the engine first");
			return;
		}

		mRoomEngine.pushVideoFrameJni(width, height, bytes, offset, stride, format, extend, timeMs);
	}

	public void rejectVideoStream(final String streamID) {
		Logger.LogI("RoomRejectVideoStream");
		if (mContext == null) {
			Logger.LogE("Room RejectVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.RejectVideoStream(streamID);
	}

	public void requestVideoStream(final String streamID) {
		Logger.LogI("RoomRequestVideoStream");
		if (mContext == null) {
			Logger.LogE("Room RequestVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.RequestVideoStream(streamID);
	}

	public void rejectAudioStream(final String streamID) {
		Logger.LogI("RoomRejectAudioStream");
		if (mContext == null) {
			Logger.LogE("Room RejectAudioStream error, please init the engine first");
			return;
		}

		mRoomEngine.RejectAudioStream(streamID);
	}

	public void requestAudioStream(final String streamID) {
		Logger.LogI("RoomRequestAudioStream");
		if (mContext == null) {
			Logger.LogE("Room RequestAudioStream error, please init the engine first");
			return;
		}

		mRoomEngine.RequestAudioStream(streamID);
	}

	public void addLocalDefaultVideoStream() {
		Logger.LogI("RoomAddLocalDefaultVideoStream");
		if (mContext == null) {
			Logger.LogE("Room AddLocalDefaultVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.AddLocalDefaultVideoStream();
	}
	public void removeLocalDefaultVideoStream() {
		Logger.LogI("RoomRemoveLocalDefaultVideoStream");
		if (mContext == null) {
			Logger.LogE("Room RemoveLocalDefaultVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.RemoveLocalDefaultVideoStream();
	}

	public void addLocalDefaultAudioStream(final String streamID) {
		Logger.LogI("RoomAddLocalDefaultAudioStream");
		if (mContext == null) {
			Logger.LogE("Room AddLocalDefaultAudioStream error, please init the engine first");
			return;
		}

		mRoomEngine.AddLocalDefaultAudioStream(streamID);
	}

	public void removeLocalDefaultAudioStream() {
		Logger.LogI("RoomRemoveLocalDefaultAudioStream");
		if (mContext == null) {
			Logger.LogE("Room RemoveLocalDefaultAudioStream error, please init the engine first");
			return;
		}

		mRoomEngine.RemoveLocalDefaultAudioStream();
	}

	public long addVideoStream(int width, int height, final VideoContentTypeT videoContentTypeT, int maxBitrate, int fps,String minQuality) {
		// The log line runs before the guard and calls ordinal(). A null videoContentTypeT
		// therefore throws NullPointerException even when the engine is not initialized.
		Logger.LogI("addVideoStream width:" + width + " height:" + height + " type:" + videoContentTypeT.ordinal() + " fps:" + fps + " user setting:" + minQuality);
		if (mContext == null) {
			Logger.LogE("RoomaddVideoStream error, please init the engine first");
			// -1 signals "not initialized". Any other value is whatever RoomEngine.addVideoStream
			// returns.
			return -1;
		}
		
		// The enum is sent as its ordinal; for example, SCREEN becomes 2.
		return mRoomEngine.addVideoStream(width, height,videoContentTypeT.ordinal(), maxBitrate, fps,minQuality);
	}

	public void removeVideoStream(long uniqueID) {
		Logger.LogI("removeVideoStream stream id:" + uniqueID);
		if (mContext == null) {
			Logger.LogE("RoomremoveVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.removeVideoStream(uniqueID);
	}

	public void stopAllVideoStream() {
		Logger.LogI("RoomstopAllVideoStream");
		if (mContext == null) {
			Logger.LogE("Room stopAllVideoStream error, please init the engine first");
			return;
		}

		mRoomEngine.stopAllVideoStream();
	}

	public void setResolution(int width, int height, int fps, boolean fallback) {
		Logger.LogI("Room setResolution to width:" + width + " height:" + height + " frameRate:" + fps + " fallbackResolution:" + fallback);
		if (mContext == null) {
			Logger.LogE("Room setResolution error, please init the engine first");
			return;
		}
		
		mRoomEngine.setResolution(width, height, fps, fallback);
	}

	public void muteAllRemoteAudio() {
		Logger.LogI("Roommute all remote audio of user:");
		if (mContext == null) {
			Logger.LogE("Room muteAllRemoteAudio error, please init the engine first");
			return;
		}

		mRoomEngine.muteAllRemoteAudio();
	}

	public void muteRemoteAudio(String identity) {
		Logger.LogI("Roommute remote audio of user:" + identity);
		if (mContext == null) {
			Logger.LogE("Room muteRemoteAudio error, please init the engine first");
			return;
		}

		mRoomEngine.muteRemoteAudio(identity);
	}

	public void unMuteAllRemoteAudio() {
		Logger.LogI("RoomunMute all remote audio");
		if (mContext == null) {
			Logger.LogE("Room unMuteAllRemoteAudio error, please init the engine first");
			return;
		}

		mRoomEngine.unMuteAllRemoteAudio();
	}

	public void unMuteRemoteAudio(String identity) {
		Logger.LogI("RoomunMute remote audio of user:" + identity);
		if (mContext == null) {
			Logger.LogE("Room unMuteRemoteAudio error, please init the engine first");
			return;
		}

		mRoomEngine.unMuteRemoteAudio(identity);
	}

	/**
	 * setUserPlayoutVolume
	 */
	public void setUserPlayoutVolume(String identity, double volume) {
		Logger.LogI("Room set user name: " + identity + " volume: " + volume);
		if (mContext == null) {
			Logger.LogE("Room setVolume error, please init the engine first");
			return;
		}

		mRoomEngine.setUserPlayoutVolume(identity,volume);
	}

	/**
	 * Returns 0 when uninitialized, which cannot be told apart from an engine volume of 0.
	 * setUserPlayoutVolume takes a double, but this getter returns the engine's int.
	 */
	public int getUserPlayoutVolume(String identity) {
		Logger.LogI("Room get participants name: " + identity + " volume!");
		if (mContext == null) {
			Logger.LogE("Room getParticipantsVolume error, please init the engine first");
			return 0;
		}

		return mRoomEngine.getUserPlayoutVolume(identity);
	}

	/**
	 * interval is forwarded without any range check.
	 */
	public void startVolumeMonitor(int interval) {
		Logger.LogI("Room startVolumeMonitor, monitorInterval: " + interval);

		if (mContext == null) {
			Logger.LogE("Room startVolumeMonitor error, please init the engine first");
			return;
		}
		mRoomEngine.startVolumeMonitor(interval);
	}

	public void stopVolumeMonitor() {
		Logger.LogI("Room stopVolumeMonitor ");
		if (mContext == null) {
			Logger.LogE("Room stopVolumeMonitor error, please init the engine first");
			return;
		}

		mRoomEngine.stopVolumeMonitor();
	}

	public void startSpeakingMonitor() {
		Logger.LogI("Room startSpeakingMonitor ");
		if (mContext == null) {
			Logger.LogE("Room startSpeakingMonitor error, please init the engine first");
			return;
		}
		mRoomEngine.startSpeakingMonitor();
	}

	public void stopSpeakingMonitor() {
		Logger.LogI("Room stopSpeakingMonitor ");
		if (mContext == null) {
			Logger.LogE("Room stopSpeakingMonitor error, please init the engine first");
			return;
		}

		mRoomEngine.stopSpeakingMonitor();
	}

	/**
	 * Returns the one WBPaint created with this Room, so repeated calls share one instance. After
	 * destroy the guard returns null.
	 */
	public WBPaint getWhiteboardPaint() {
		Logger.LogI("RoomgetWhiteboardPaint");
		if (mContext == null) {
			Logger.LogE("Room getWhiteboardPaint error, please init the engine first");
			return null;
		}

		if (mPaint == null) {
			Logger.LogE("Room getWhiteboardPaint error, paint is null, please init the engine first");
			return null;
		}

		return mPaint;
	}

	public void setAudioSendMaxBitrate(int bps) {
		Logger.LogI("RoomSetAudioSendMaxBitrate");
		if (mContext == null) {
			Logger.LogE("Room SetAudioSendMaxBitrate error, please init the engine first");
			return ;
		}

		mRoomEngine.SetAudioSendMaxBitrate(bps);
	}

	public void setVideoFreezeDetectThreshold(int ms ) {
		Logger.LogI("Roomset caton time");
		if (mContext == null) {
			Logger.LogE("Room SetVideoFreezeDetectThreshold error, please init the engine first");
			return ;
		}

		mRoomEngine.SetVideoFreezeDetectThreshold(ms);
	}

	public void setVideoSendMaxBitrate(int bps) {
		Logger.LogI("RoomSetVideoSendMaxBitrate bps:" + bps);
		if (mContext == null) {
			Logger.LogE("Room SetVideoSendMaxBitrate error, please init the engine first");
			return ;
		}

		mRoomEngine.SetVideoSendMaxBitrate(bps);
	}

	public void issueReport() {
		Logger.LogI("RoomissueReport");
		if (mContext == null) {
			Logger.LogE("Room issueReport error, please init the engine first");
			return ;
		}

		mRoomEngine.issueReport();
	}

	/**
	 * Returns null, not an empty map, when uninitialized, so callers must check before iterating.
	 */
	public Map<String, Long> GetNetWorkStatus() {
		if (mContext == null) {
			Logger.LogE("Room GetNetWorkStatus error, please init the engine first");
			return null;
		}

		return mRoomEngine.GetNetWorkStatus();
	}

	/**
	 * Returns an empty string rather than null when uninitialized, unlike GetNetWorkStatus and
	 * loadDataStream.
	 */
	public String getReportInfo() {
		if (mContext == null) {
			Logger.LogE("Room getReportInfo error, please init the engine first");
			return "";
		}

		return mRoomEngine.GetReportInfo();
	}

	public String GetStreamStatus() {
		if (mContext == null) {
			Logger.LogE("Room GetStreamStatus error, please init the engine first");
			return "";
		}

		return mRoomEngine.GetStreamStatus();
	}

	public void requestVideoStreamWidthScale(final String streamID, float widthScale, float heightScale) {
		Logger.LogI("RoomRequestVideoStreamWidthScale streamId:" + streamID);
		if (mContext == null) {
			Logger.LogE("Room SetVideoSendMaxBitrate error, please init the engine first");
			return ;
		}

		mRoomEngine.RequestVideoStreamWidthScale(streamID, widthScale, heightScale);
	}

	public boolean startMedia(String playerId, String url, final boolean audioOnly) {
		Logger.LogI("RoomStartMedia");
		if (mContext == null) {
			Logger.LogE("Room StartMedia error, please init the engine first");
			return false;
		}

		return mRoomEngine.startMedia(playerId, url, audioOnly);
	}

	public boolean stopMedia() {
		Logger.LogI("RoomStopMedia");
		if (mContext == null) {
			Logger.LogE("Room StopMedia error, please init the engine first");
			return false;
		}

		return mRoomEngine.stopMedia();
	}

	/**
	 * No initialized check: the call always reaches RoomEngine.AddDataStream and returns its
	 * result directly.
	 */
	public long addDataStream(final int bufferSize, final int type, final int streamLeveNum, final String channelName) {
		return mRoomEngine.AddDataStream(bufferSize, type, streamLeveNum, channelName);
	}

	public void requestDataStream(final String channelName) {
		Logger.LogI("RoomrequestDataStream");
		if (mContext == null) {
			Logger.LogE("Room requestDataStream error, please init the engine first");
			return ;
		}

		mRoomEngine.RequestDataStream(channelName);
	}

	public void rejectDataStream(final String channelName) {
		Logger.LogI("RoomrejectDataStream");
		if (mContext == null) {
			Logger.LogE("Room rejectDataStream error, please init the engine first");
			return ;
		}

		mRoomEngine.RejectDataStream(channelName);
	}

	/**
	 * Also skips the initialized check. The argument order here is channelName then clientID, the
	 * reverse of loadDataStream and subscribeDataStream.
	 */
	public void removeDataStream(final String channelName, final String clientID) {
		mRoomEngine.RemoveDataStream(channelName, clientID);
	}

	/**
	 * Returns null when uninitialized; otherwise returns the engine's string for this client and
	 * channel.
	 */
	public String loadDataStream(final String clientID, final String channelName) {
		Logger.LogI("RoomloadDataStream" + clientID + channelName);
		if (mContext == null) {
			Logger.LogE("Room loadDataStream error, please init the engine first");
			return null;
		}

		return mRoomEngine.LoadDataStream(clientID, channelName);
	}

	public void subscribeDataStream(final String clientID, final String channelName) {
		Logger.LogI("RoomsubscribeDataStream" + clientID + channelName);
		if (mContext == null) {
			Logger.LogE("Room subscribeDataStream error, please init the engine first");
			return ;
		}

		mRoomEngine.SubscribeDataStream(clientID, channelName);
	}

	/**
	 * Forwards all four strings without the initialized check.
	 */
	public void pushDataStream(String streamId, String event, String clientId, String payload) {
		mRoomEngine.PushDataStream(streamId, event, clientId, payload);
	}

	/**
	 * The ordinal() call in the log runs before the guard, so a null role throws
	 * NullPointerException.
	 */
	public void switchClientRole(final ClientRole clientRole) {
		Logger.LogI("RoomswitchClientRole:" + clientRole.ordinal());
		if (mContext == null) {
			Logger.LogE("Room switchClientRole error, please init the engine first");
			return ;
		}

		mRoomEngine.switchClientRole(clientRole);
	}

	/**
	 * The size goes to the engine, not to the WBPaint returned by getWhiteboardPaint.
	 */
	public void setWhiteboardPixelSize(int width, int height) {
		Logger.LogI("RoomsetWhiteboardPixelSize");
		if (mContext == null) {
			Logger.LogE("Room setWhiteboardPixelSize error, please init the engine first");
			return ;
		}

		mRoomEngine.setWhiteboardPixelSize(width, height);
	}
}
