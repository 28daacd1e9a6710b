/*
 * One playlist track; every field has a default, and lastRead is read by audioListToMediaMeta to
 * pick the last-played id.
 */
package com.callaria.audioplayer.uistate

data class AudioItemData(
    val id: String = "",
    val name: String = "",
    val subName: String = "",
    val musicDataUrl: String = "",
    val coverUrl: String = "",
    val duration: Long = 0,
    val position: Long = 0,
    val lyricList: List<String> = listOf(),
    val lastRead: Boolean = false,
)
