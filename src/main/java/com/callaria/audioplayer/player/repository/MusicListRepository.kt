/*
 * Keeps the playlist in memory as one list of MediaMetadataCompat and derives browsable MediaItems
 * from it. Every update replaces musicList with a new list and rebuilds changed entries through
 * MediaMetadataCompat.Builder instead of editing them in place. removeMusic filters by media id
 * and re-marks the first and last entries with string flags. updateDuration and updateLastPlayId
 * rewrite one field on the matching entries.
 */
package com.callaria.audioplayer.player.repository

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import java.util.concurrent.TimeUnit

object MusicListRepository {

    /**
     * Replaced as a whole on each update, so a reference to an older list won't see later changes.
     */
    var musicList: List<MediaMetadataCompat> = listOf()

    fun getMediaItem(): MutableList<MediaBrowserCompat.MediaItem> {
        return musicList.map { metadataCompat ->
            val descriptionBuilder = MediaDescriptionCompat.Builder()
            // Missing ids, titles and art URIs fall back to empty strings rather than null.
            val mediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            val title = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
            val albumArtUri =
                Uri.parse(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "")
            val extraBundle = Bundle().apply {
                // The duration is copied into the extras so clients can read it from the
                // description; getLong yields 0 when the key is absent.
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, metadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
            }
            val description = descriptionBuilder.setMediaId(mediaId)
                .setTitle(title)
                .setIconUri(albumArtUri)
                .setExtras(extraBundle)
                .build()
            // Flags 0 marks the item as neither browsable nor playable.
            MediaBrowserCompat.MediaItem(
                description,
                0
            )
        }.toMutableList()
    }

    fun removeMusic(ids: List<String>) {
        val undeletedList: MutableList<MediaMetadataCompat> = ArrayList()
        musicList.forEach { metadataCompat ->
            val mediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            // An entry without a media id is compared as an empty string, so it is removed only if
            // ids holds an empty string.
            if (!ids.contains(mediaId)) {
                undeletedList.add(metadataCompat)
            }
        }
        this.musicList = undeletedList.mapIndexed{index, metadataCompat ->
            // Refresh the first/last flags of the remaining list
            val isFirst = if (index == 0 && !("true" == metadataCompat.getString("play_list_is_first"))) true else false
            val isLast = if (index == undeletedList.size - 1 && !("true" == metadataCompat.getString("play_list_is_last"))) true else false
            return@mapIndexed if (isFirst || isLast) {
                metadataCompat.let { item ->
                    val newMetadataBuilder = MediaMetadataCompat.Builder(item)
                    // Both flags are written from the position, so a single remaining entry gets
                    // first and last both set to "true".
                    newMetadataBuilder.putString("play_list_is_first", (index == 0).toString())
                    newMetadataBuilder.putString("play_list_is_last", (index == undeletedList.size - 1).toString())
                    return@let newMetadataBuilder.build()
                }
            } else {
                metadataCompat
            }
        }
    }

    /**
     * Returns the rebuilt entry for the last match, or null when no entry has mediaId.
     */
    fun updateDuration(mediaId: String, duration: Long): MediaMetadataCompat? {
        var update: MediaMetadataCompat? = null
        musicList = musicList.map { metadataCompat ->
            var newMetadataCompat = metadataCompat
            val metaDataMediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            if (metaDataMediaId == mediaId) {
                newMetadataCompat = metadataCompat.let { item ->
                    val newMetadataBuilder = MediaMetadataCompat.Builder(item)
                    val newDuration = duration
                    // The duration is stored in milliseconds as given.
                    newMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.MILLISECONDS.convert(newDuration, TimeUnit.MILLISECONDS))
                    newMetadataBuilder.build()
                }
                update = newMetadataCompat
            }
            return@map newMetadataCompat
        }
        return update
    }

    /**
     * Stamps every entry with the last played id. Entries that already carry it are reused
     * unchanged, so only differing entries are rebuilt.
     */
    fun updateLastPlayId(lastPlayId: String) {
        musicList = musicList.map { metadataCompat ->
            var newMetadataCompat = metadataCompat
            val lastPlayAudioId = metadataCompat.getString("play_list_last_play_audio_id") ?: ""
            if (lastPlayAudioId != lastPlayId) {
                newMetadataCompat = metadataCompat.let { item ->
                    val newMetadataBuilder = MediaMetadataCompat.Builder(item)
                    newMetadataBuilder.putString("play_list_last_play_audio_id", lastPlayId)
                    newMetadataBuilder.build()
                }
            }
            return@map newMetadataCompat
        }
    }

}
