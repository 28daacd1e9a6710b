/*
 * Hooks for playback state, notification refresh and children-changed notices.
 */
package com.callaria.audioplayer.player.callback

import android.support.v4.media.session.PlaybackStateCompat

interface ServiceStateListener {

    fun onPlaybackStateChange(state: PlaybackStateCompat)

    fun updateNotification()

    fun notifyChildrenChanged()

}
