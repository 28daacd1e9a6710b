/*
 * Holds whether the video is cropped and which crop type applies.
 */
package com.zenberix.livecore.wrapper.impl.vod

import com.zenberix.wzzbvideoplayer.render.VideoCropType

class VideoCropParam(val videoCrop: Boolean = false, val videoCropType: VideoCropType = VideoCropType.VIDEO_EXPAND)
