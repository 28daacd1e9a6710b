/*
 * Holds the preference key that stores the background-playback switch.
 */
package com.callaria.superclass.live.storage

object LiveSettingPrefConstants {
    const val SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS =
        "com.callaria.superclass.setting.allowPlaybackGroundStatus"
}
