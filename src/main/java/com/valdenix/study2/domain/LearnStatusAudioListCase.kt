/*
 * Builds the study audio list for the UI by combining the repository's playlist, the global
 * player's queue, its current track metadata and the recorded play position, and rebuilds the list
 * whenever any of them emits. Each entry gets a learn-status label from its stored maximum
 * position, plus playing and last-read flags. Items marked for sale that are absent from the
 * player's queue are dropped.
 */
package com.valdenix.study2.domain

import android.support.v4.media.MediaMetadataCompat
import com.valdenix.study2.data.StudyAudioListUIState
import com.valdenix.study2.player.StudyGlobalAudioPlayer
import com.valdenix.study2.repository.audio.IStudyMusicDataRepository
import com.callaria.audioplayer.GlobalAudioPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlin.math.ceil

class LearnStatusAudioListCase(
    private val musicPlayRepository: IStudyMusicDataRepository
) {

    operator fun invoke(): Flow<List<StudyAudioListUIState>> {
        val musicList = GlobalAudioPlayer.instance()
        // The position flow's value is ignored; it only reruns the mapping so the learn labels
        // pick up newly stored positions.
        return combine(
            musicPlayRepository.allPlayListFlow,
            musicList.musicListState,
            musicList.playingInfoState.distinctUntilChangedBy {
                // Only a change of media id lets new metadata through, so updates for the same
                // track do not rebuild the list; a missing id counts as the empty string.
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            },
            StudyGlobalAudioPlayer.instance().recordPlayPositionState
        ) { list, playingList, mediaMetadataCompat, _ ->
            list.mapNotNull { uiState ->
                if (uiState.isSell && playingList.find { it.mediaId == uiState.id } == null) {
                    return@mapNotNull null
                }
                val learnStatusText = run {
                    val devicePosition = musicPlayRepository.getLearnMaxPosition(uiState.id)
                    // Progress is the maximum position over the duration as a rounded-up
                    // percentage: 4600 of 5000 gives 92, which is above 90 and shows as finished,
                    // while 2000 of 5000 shows 40%.
                    if (devicePosition == 0L) {
                        "未学习"
                    } else if (ceil((devicePosition.toFloat() / uiState.duration) * 100).toInt() > 90) {
                        "已学完"
                    } else {
                        val learnProgress = ceil((devicePosition.toFloat() / uiState.duration) * 100).toInt()
                        "已学${learnProgress}%"
                    }
                }
                val playingId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
                val isPlaying = playingId == uiState.id
                // Last-played id comes from a custom metadata key, so lastRead is true only for
                // the matching item.
                val lastPlayedId = mediaMetadataCompat.getString("play_list_last_play_audio_id") ?: ""
                uiState.copy(isPlaying = isPlaying, learnStatus = learnStatusText, lastRead = lastPlayedId == uiState.id)
            }
        }
    }

}
