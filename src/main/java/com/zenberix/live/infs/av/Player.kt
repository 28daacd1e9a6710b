package com.zenberix.live.infs.av

import com.zenberix.live.infs.av.model.UserVolume
import com.zenberix.live.infs.av.view.PlayerView
import io.reactivex.subjects.ReplaySubject

/**
 * Playback side of the AV layer. The volume, stutter-level and first-frame subjects are
 * ReplaySubjects, so a subscriber added late still receives the values emitted before it
 * subscribed.
 */
interface Player {

	fun onNeedRejoinCallback(callback: () -> Unit)

	/**
	 * type is a plain string. PlayerView.TYPE_FULL, TYPE_PPT and TYPE_CAMERA are the stream type
	 * values this layer names.
	 */
	fun onRemoteVideoStreamCreatedCallback(callback: (userId: String, streamId: String, type: String) -> Unit)

	/**
	 * Removal carries no type, so a caller that needs it must keep what the created callback
	 * reported for that streamId.
	 */
	fun onRemoteVideoStreamRemovedCallback(callback: (userId: String, streamId: String) -> Unit)

	/**
	 * Same parameter order as the created callback.
	 */
	fun onRemoteVideoSourceAddedCallback(callback: (userId: String, streamId: String, type: String) -> Unit)

	//当前默认其他用户的音量发送变化回调
	val observableOfVolumeChange: ReplaySubject<UserVolume>

	//当前视频播放卡顿层级
	val observableOfVideoCaton: ReplaySubject<Int>

	//首帧接收回调
	val observableOfFirstFrameReceived: ReplaySubject<String>


	/**
	 * 播放指定参会者的视频流
	 * @param userId 参会者的用户id
	 * @param view 播放显示的view
	 */
	fun playVideo(userId: String, view: PlayerView)

	/**
	 * 据用户id播放其cdn视频流
	 * @param userId 用户id
	 * @param url cdn地址
	 * @param view 播放显示的view
	 */
	fun playVideoCDN(userId: String, url: String, view: PlayerView)

	/**
	 * 关闭指定参会者的视频流
	 * @param userId 参会者的用户id
	 * @param view 播放显示的view
	 */
	fun closeVideo(userId: String, view: PlayerView)

	/**
	 * 据用户id关闭其cdn视频流
	 * @param userId 用户id
	 * @param view 播放显示的view
	 */
	fun closeVideoCDN(userId: String, view: PlayerView)

	/**
	 * 播放指定参会者的音频流
	 * @param userId 参会者的用户id
	 */
	fun playAudio(userId: String)

	/**
	 * 关闭指定参会者的音频流
	 * @param userId 参会者的用户id
	 */
	fun closeAudio(userId: String)

	/**
	 * 关闭指定参会者的音视频流
	 * @param userId 参会者的用户id
	 */
	fun closeAV(userId: String)

	/**
	 * 调整全部音视频streamview的缩放比例
	 * @param widthScale    width缩放比例
	 * @param heightScale   height缩放比例
	 */
	fun changeAllRemoveVideoStreamScale(widthScale: Float, heightScale: Float)

	/**
	 * 调整指定userId音视频streamview的缩放比例
	 */
	fun changeRemoteStreamScale(userId: String, widthScale: Float, heightScale: Float)

	/**
	 * 获取指定用户的音频播放状态
	 * @param userId
	 * @return true 代表音频已经播放； false 代表音频未播放
	 */
	fun isAudioPlaying(userId: String): Boolean

	/**
	 * 获取指定用户的视频播放状态
	 * @param userId
	 * @return true 代表视频已经播放； false 代表视频未播放
	 */
	fun isVideoPlaying(userId: String): Boolean

	/**
	 * 释放player资源
	 */
	fun release()

	/**
	 * 对所有参会者都静音
	 */
	fun mute()

	/**
	 * 对所有参会者都取消静音
	 */
	fun unMute()
}
