/*
 * Adapts a DeviceManager to the Device interface: speaker, mute and video-filter calls go straight
 * to the manager, the speaker and mute calls are logged, and only the speaker choice is remembered
 * locally.
 */
package com.zenberix.live.infs.av.xstream

import com.norsaro.devicemanager.DeviceManager
import com.zenberix.live.infs.av.Device
import com.zenberix.live.infs.log.ZenbeRixLog

class XStreamDeviceImpl constructor(private val deviceManager: DeviceManager) : Device
{
	// Last value given to enableSpeaker, false before any call; isSpeaker returns it without
	// querying the device manager.
	private var enableSpeaker: Boolean = false


	/**
	 * 开启扬声器
	 *
	 * @param enable
	 */
	override fun enableSpeaker(enable: Boolean)
	{
		ZenbeRixLog.i("XStreamDeviceImpl", if (enable) "开启扬声器" else "关闭扬声器")
		enableSpeaker = enable
		deviceManager.setSpeaker(enable)
	}

	override fun isSpeaker(): Boolean
	{
		return enableSpeaker
	}

	// Mute state is not cached, so isSpeaker is unaffected by mute and unMute.
	override fun mute()
	{
		ZenbeRixLog.i("XStreamDeviceImpl", "mute")
		deviceManager.muteSpeaker()
	}

	override fun unMute()
	{
		ZenbeRixLog.i("XStreamDeviceImpl", "unMute")
		deviceManager.unMuteSpeaker()
	}

	/**
	 * 添加外部视频滤镜
	 *
	 * @param videoFilter videoFilter
	 * @param filterType  filterType
	 */
	override fun addExternalVideoFilter(videoFilter: Long, filterType: Int)
	{
		deviceManager.addVideoFilter(videoFilter, filterType)
	}

	/**
	 * 移除外部视频滤镜
	 *
	 * @param videoFilter videoFilter
	 * @param filterType  filterType
	 */
	override fun removeExternalVideoFilter(videoFilter: Long, filterType: Int)
	{
		deviceManager.removeVideoFilter(videoFilter, filterType)
	}
}
