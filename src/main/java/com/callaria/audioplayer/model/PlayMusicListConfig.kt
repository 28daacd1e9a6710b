/*
 * Holds three list-playback settings; @Parcelize generates the Parcelable code.
 */
package com.callaria.audioplayer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayMusicListConfig(
    val isAutoPlay: Boolean = false,
    val defaultShowIndex: Int = 0,
    val defaultShowPosition: Long = 0
) : Parcelable
