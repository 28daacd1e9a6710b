/*
 * Turns a list of tracks into media-session metadata. Each entry carries the usual metadata keys
 * plus three custom string entries: is-first, is-last and the id of the item flagged lastRead.
 */
package com.callaria.audioplayer.uistate

import android.support.v4.media.MediaMetadataCompat

fun audioListToMediaMeta(list: List<AudioItemData>): ArrayList<MediaMetadataCompat> {
    // find returns the first item with lastRead set, so with several flagged only the first
    // counts; with none, the id is an empty string.
    val lastId = list.find {
        it.lastRead
    }?.id ?: ""
    // Index 0 gets is-first "true" and the last index gets is-last "true"; a one-item list gets
    // both, and an empty list gives an empty ArrayList.
    return ArrayList(list.mapIndexed { index, data ->
        data.toMediaMetadataCompat(
            if (index == 0) {
                "true"
            } else {
                "false"
            },
            if (index == list.size - 1) {
                "true"
            } else {
                "false"
            },
            lastId
        )
    })
}

fun AudioItemData.toMediaMetadataCompat(
    firstOne: String,
    lastOne: String,
    lastOnePlayId: String
): MediaMetadataCompat {
    return MediaMetadataCompat.Builder().apply {
        putString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
            id
        )
        putLong(
            MediaMetadataCompat.METADATA_KEY_DURATION,
            duration
        )
        putString(
            MediaMetadataCompat.METADATA_KEY_TITLE,
            name
        )
        putString(
            MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
            musicDataUrl
        )
        putString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
            coverUrl
        )
        // The cover URL is stored under both the display-icon and album-art keys, and subName is
        // stored as the author.
        putString(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
            coverUrl
        )
        putString(
            MediaMetadataCompat.METADATA_KEY_AUTHOR,
            subName
        )
        // Flags are stored as the strings "true" and "false", not booleans, so readers must
        // compare strings.
        putString("play_list_is_first", firstOne)
        putString("play_list_is_last", lastOne)
        putString("play_list_last_play_audio_id", lastOnePlayId)
    }.build()
}
