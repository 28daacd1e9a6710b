package com.zenberix.live.infs.av.xstream

import android.os.Handler
import android.os.Looper
import com.norsaro.devicemanager.DeviceCallback
import com.norsaro.room.Room
import com.norsaro.room.RoomCallback
import com.zenberix.live.infs.av.AVEngine
import java.nio.ByteBuffer

/**
 * Gives empty bodies for the room and device callbacks, so subclasses override only the events
 * they handle. AVEngine itself is left to subclasses.
 */
abstract class AVEngineWrapper : AVEngine, RoomCallback, DeviceCallback
{

	/**
	 * -----------------------------------------------------------------------------------------------------------
	 * RoomCallback
	 * -----------------------------------------------------------------------------------------------------------
	 */

	/**
	 * 参会者视频流发布回调
	 *
	 * @param userId   参会者的ID
	 * @param streamId
	 */
	override fun onRemoteDataStreamCreated(userId: String?, streamId:String? , type: String?)
	{
	}

	/**
	 * 参会者停止视频推流（视频已经取消发布）
	 *
	 * @param userId   参会者ID
	 * @param streamId
	 */
	override fun onRemoteDataStreamRemoved(userId: String?, streamId: String?)
	{
	}

	/**
	 * 参会者视频流分辨率变化回调
	 *
	 * @param userId
	 * @param streamId
	 * @param width    视频宽度
	 * @param height   视频高度
	 */
	override fun onRemoteVideoResize(userId: String?, streamId: String?, width: Int, height: Int)
	{
	}

	/**
	 * 有流被添加
	 *
	 * @param userId
	 * @param streamId
	 */
	override fun onRemoteDataSourceAdded(userId: String?, streamId: String?, type: String?)
	{
	}

	/**
	 * 有流被移除
	 *
	 * @param userId
	 * @param streamId
	 */
	override fun onRemoteDataSourceRemoved(userId: String?, streamId: String?)
	{
	}

	/**
	 * 视频源被移除
	 *
	 * @param userId
	 * @param streamId
	 */
	override fun onRemoteVideoSourceRemoved(userId: String?, streamId: String?)
	{
	}

	/**
	 * 参会者加入到房间回调
	 *
	 * @param userId 参会者的ID
	 */
	override fun onRemoteUserJoined(userId: String?) {
	}

	/**
	 * 参会者说话状态变化回调
	 *
	 * @param userId 参会者的ID
	 * @param speaking
	 */
	override fun onSpeakingStatusChanged(userId: String?, speaking: Boolean) {

	}

	/**
	 * 立体声音频帧回调
	 *
	 * @param buffer     buffer
	 * @param size       size
	 * @param sampleRate 采样率
	 * @param nChannel   声道数
	 */
	override fun onAudioFrameStereo(buffer: ByteBuffer?, size: Int, sampleRate: Int, nChannel: Int) {

	}

	/**
	 * onAudioMixedMusicFinished
	 */
	override fun onAudioMixedMusicFinished()
	{
	}

	// Generic event hook. Here code and description are ignored, so any event is dropped unless a
	// subclass overrides this.
	override fun onEvent(code: Int, description: String?)
	{
	}


	/**
	 * -----------------------------------------------------------------------------------------------------------
	 * XStream(RoomCallback)
	 * -----------------------------------------------------------------------------------------------------------
	 */
	override fun onCallNeedRejoin()
	{
	}

	// userId is nullable, as in every callback here, so overrides must handle a null id.
	override fun onRemoteUserLeaved(userId: String?)
	{
	}

	// type reports why the local user left, as a Room.EngineErrorTypeT value.
	override fun onLocalUserLeaved(type: Room.EngineErrorTypeT)
	{
	}

	// Always posts to the main looper, even from the main thread. The runnable therefore runs
	// later and never inline. A new Handler is created on every call.
	open fun runInMain(runnable: Runnable) {
		Handler(Looper.getMainLooper()).post(runnable)
	}


}
