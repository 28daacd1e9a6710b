/*
 * Immutable UI snapshot of one track; the defaults describe an empty, paused track that counts as
 * both first and last.
 */
package com.callaria.audioplayer.uistate

data class PlayerAudioUIState(
    val id: String = "",
    val name: String = "",
    val coverUrl: String = "",
    val musicUrl: String = "",
    val isLastOne: Boolean = true,
    val isFirstOne: Boolean = true,
    val duration: Long = 0,
    val lyricList: List<String> = emptyList(),
    val isPlaying: Boolean = false,
    val lastRead: Boolean = false,
)
