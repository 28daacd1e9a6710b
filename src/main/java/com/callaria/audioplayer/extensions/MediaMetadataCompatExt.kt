/*
 * Adds read-only shortcuts over MediaMetadataCompat and MediaDescriptionCompat that never return
 * null: missing strings become empty and missing flags false. Each getter reads its key on every
 * call, so it reflects the object it is called on.
 */
package com.callaria.audioplayer.extensions

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.callaria.audioplayer.constant.PLAY_LIST_IS_FIRST
import com.callaria.audioplayer.constant.PLAY_LIST_IS_LAST
import com.callaria.audioplayer.constant.PLAY_LIST_LAST_PLAY_AUDIO_ID

val MediaMetadataCompat.mediaId: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

val MediaMetadataCompat.lastPlayId: String
    get() = getString(PLAY_LIST_LAST_PLAY_AUDIO_ID) ?: ""

val MediaMetadataCompat.title: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""

/**
 * getLong gives 0 when the key is absent.
 */
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

val MediaMetadataCompat.albumArtUri: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: ""

val MediaMetadataCompat.author: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_AUTHOR) ?: ""

/**
 * The flag is kept as a string; only exactly "true" counts, so "TRUE" or a missing key gives
 * false.
 */
val MediaMetadataCompat.isLastInList: Boolean
    get() = getString(PLAY_LIST_IS_LAST) == "true"

val MediaMetadataCompat.isFirstInList: Boolean
    get() = getString(PLAY_LIST_IS_FIRST) == "true"

val MediaMetadataCompat.mediaUri: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""

/**
 * Gives 0 both when extras is null and when the key is missing from extras.
 */
val MediaDescriptionCompat.duration: Long
    get() = extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
