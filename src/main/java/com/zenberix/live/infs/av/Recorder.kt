package com.zenberix.live.infs.av

import com.zenberix.live.infs.av.model.UserVolume
import com.zenberix.live.infs.av.view.PlayerView
import io.reactivex.Flowable
import io.reactivex.subjects.ReplaySubject

/**
 * Capture and publish side. attachCamera and attachMic are the default entry points; the
 * WithOption variants take a configuration string instead.
 */
interface Recorder {

	/**
	 * Local volume is exposed as a Flowable, unlike the ReplaySubject streams, so it is
	 * backpressure-aware.
	 */
	val observableOfVolume: Flowable<Int>

	/**
	 * Emits UserVolume pairs and replays earlier values to late subscribers, like Player's subject
	 * of the same name.
	 */
	val observableOfVolumeChange: ReplaySubject<UserVolume>

	//当前发送卡顿层级
	val observableOfVideoCaton: ReplaySubject<Int>

	/**
	 * 开启摄像头捕获，若无特殊需求请用该接口
	 */
	fun attachCamera()

	/**
	 * 根据用户配置开启摄像头捕获
	 * @param userSetting 用户摄像头配置
	 */
	fun attachCameraWithOption(userSetting: String)

	/**
	 * 关闭摄像头捕获
	 */
	fun detachCamera()

	/**
	 * 是否开启摄像头捕获
	 * @return true 表示已开启，false 表示未开启
	 */
	fun cameraAttached(): Boolean

	/**
	 * 设置视频输出大小
	 * @param width     输出宽度
	 * @param height    输出高度
	 * @param frameRate 输出帧率
	 */
	fun setResolution(width: Int, height: Int, frameRate: Int)

	/**
	 * 设置视频流最大码率
	 * @param bitrate 上限码率
	 */
	fun setVideoSendMaxBitrate(bitrate: Int)

	/**
	 * 开启音频捕获，若无特殊需求请用该接口
	 */
	fun attachMic()

	/**
	 * 根据用户配置开启音频捕获
	 * @param option 用户音频配置
	 */
	fun attachAudioWithOption(option: String)

	/**
	 * 关闭音频捕获
	 */
	fun detachMic()
	/**
	 * 是否开启音频捕获
	 * @return true 表示已开启，false 表示未开启
	 */
	fun micAttached(): Boolean
	/**
	 * 关闭美颜
	 */
	fun closeBeautyFilter()

	/**
	 * 切换前后摄像头
	 */
	fun switchCamera()

	/**
	 * 发布音视频流
	 */
	fun publish()

	/**
	 * 停止发布音视频流
	 */
	fun stopPublish()

	/**
	 * 是否正在发布
	 */
	fun publishing(): Boolean
	/**
	 * 释放recorder资源
	 */
	fun release()

	/**
	 * 设置视频预览view
	 * @param recorderView
	 */
	fun setPreview(recorderView: PlayerView)

	/**
	 * 开启美颜
	 */
	fun openBeautyFilter()
}
