/*
 * Reads and sets stream volume, requests audio focus, and registers listeners for volume changes.
 */
package com.ixtavan.common_library.service.iservice

interface IVolumeChangedManager {
    /**
     * Callback that receives the new volume.
     */
    interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int)
    }

    fun getCurrentVolume(): Int
    fun adjustStreamVolume(streamType: Int, volume: Int)
    fun addVolumeChangeListener(listener: VolumeChangeListener)
    fun removeVolumeChangeListener(listener: VolumeChangeListener)
    fun requestAudioFocus()
}
