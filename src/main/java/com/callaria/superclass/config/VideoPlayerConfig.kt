package com.callaria.superclass.config

import android.view.View
import com.callaria.superclass.component.IComponent
import com.callaria.superclass.speed.PlaySpeed
import com.zenberix.wzzbvideoplayer.render.AspectRatio

/**
 * Every field has a default, so VideoPlayerConfig() is valid. speedList defaults to SPEED_2 down
 * to SPEED_0_8 in that order, aspectRatio stays null unless set, and tag defaults to empty.
 */
data class VideoPlayerConfig(
    // 是否支持后台音频
    val supportBackgroundAudio: Boolean = false,
    val supportLooping: Boolean = false,
    val mobileNetTip: Boolean = false,
    val enableColumnScreen: Boolean = false,
    val initComponent: List<IComponent> = listOf(),
    val isSupportIJK: Boolean = true,
    val isHiddenFullScreenButton: Boolean = false,
    val isShowCenterFullScreenButton: Boolean = false,
    val isHiddenCategoryAndNextButton: Boolean = false,
    val customTipViews: List<View> = listOf(),
    val speedList: List<PlaySpeed> = listOf(PlaySpeed.SPEED_2, PlaySpeed.SPEED_1_5, PlaySpeed.SPEED_1_2, PlaySpeed.SPEED_1, PlaySpeed.SPEED_0_8),
    val aspectRatio: AspectRatio? = null,
    val displayMode: VideoDisplayMode = VideoDisplayMode.ASPECT_FIT,
    val dovAutoPlay: Boolean = true,
    val vibratorByTime: Boolean = false,
    val accurateSeek: Boolean = false,
    val autoScreenOrientation: Boolean = false,
    val tag: String = "",
    // Options the home feed's care / circle players pass; VideoPlayer does not read them yet.
    val keepPlayingOnPause: Boolean = false,
    val enableIpv6: Boolean = false,
    val autoFullScreenByRotation: Boolean = false,
    val decodeSpeed: Boolean = false,
    val enableLandscapeScale: Boolean = false,
    val isCirclePage: Boolean = false,
    // Options the common video player screen passes (its own back button, the full-screen button); VideoPlayer does
    // not read them yet.
    val isShowBackButton: Boolean = false,
    val isShowFullScreen: Boolean = false
)
