/*
 * Defines string keys for extras and metadata entries; each value is the lowercase form of its
 * constant name, so the keys stay distinct.
 */
package com.callaria.audioplayer.constant

const val STATE_PLAYBACK_COMPLETED = "state_playback_completed"
const val STATE_PLAYBACK_BUFFER = "state_playback_buffer"
const val PLAY_MUSIC_LIST = "play_music_list"
const val PLAY_MUSIC_LIST_CONFIG = "play_music_list_config"
const val PLAY_DELETE_MUSIC = "play_delete_music"
/**
 * Also read as metadata keys by the lastPlayId, isFirstInList and isLastInList extensions, which
 * expect the flags stored as the string "true".
 */
const val PLAY_LIST_LAST_PLAY_AUDIO_ID = "play_list_last_play_audio_id"
const val PLAY_LIST_IS_FIRST = "play_list_is_first"
const val PLAY_LIST_IS_LAST = "play_list_is_last"
const val PLAY_AUDIO_CHANGE = "play_audio_change"
const val PLAY_SPEED_MODE = "play_speed_mode"
const val PLAY_OPERATE_MODE = "play_operate_mode"
const val PLAY_MODE_CUSTOM_MODE = "play_mode_custom_mode"
