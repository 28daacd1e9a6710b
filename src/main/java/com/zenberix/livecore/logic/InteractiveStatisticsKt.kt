/*
 * Signal keys matched by InteractiveStatistics, visible only inside this module and exposed to
 * Java under the InteractiveStatisticsKt class name.
 */
@file:JvmName("InteractiveStatisticsKt")

package com.zenberix.livecore.logic

internal const val KEY_CHANT_INVITE = "chant_invite"
internal const val KEY_CHANT_VIDEO_INVITE = "chant_video_invite"
internal const val KEY_PHOTO_DISPLAY = "photo_display"
internal const val KEY_MICROLL_START = "microll_start"
internal const val KEY_MICROLL_END = "microll_end"
